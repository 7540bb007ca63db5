/*
 * Captures the holder's zzxv at construction; later holder changes are not seen.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzyb {
    public final zzxv zza;

    public zzyb(zzxw holder) {
        zza = holder.zza;
    }
}
