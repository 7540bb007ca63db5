/*
 * Builds itself from a zzxs, casting its zza slot to zzxv and its zzb slot to zzxn.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzye {
    public final zzxv zza;
    public final zzxn zzb;

    public zzye(zzxs builder) {
        zza = (zzxv) builder.zza;
        zzb = (zzxn) builder.zzb;
    }
}
