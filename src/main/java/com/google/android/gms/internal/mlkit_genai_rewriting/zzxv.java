/*
 * Builds itself from a zzxs, casting its zza slot to zzxt and its zzb slot to zzuc.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzxv {
    public final zzxt zza;
    public final zzuc zzb;

    public zzxv(zzxs builder) {
        zza = (zzxt) builder.zza;
        zzb = (zzuc) builder.zzb;
    }
}
