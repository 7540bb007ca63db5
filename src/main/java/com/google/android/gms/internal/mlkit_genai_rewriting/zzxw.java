/*
 * Mutable holder whose single zzxv field the zzxy and zzyb constructors copy.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzxw {
    public zzxv zza;
}
