/*
 * Holds two untyped slots that the zzxv and zzye constructors read and cast.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import okhttp3.Request;

public final class zzxs {
    public Object zzb;
    public Object zza;

    /**
     * Sets zzb to a fresh zzqt and zza to the builder, then calls zzsa.zza$1().
     */
    public zzxs(Request.Builder builder) {
        zzb = new com.google.android.gms.internal.mlkit_common.zzqt(0);
        this.zza = builder;
        zzsa.zza$1();
    }

    /**
     * Leaves both slots null.
     */
    public zzxs() {}
}
