/*
 * Runnable that, each time it runs, passes the zzau error stored at construction to the zzb method
 * of its zzbe target.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzcg implements Runnable {

    public final int $r8$classId;
    public final zzbe zza;
    public final zzau zzd;

    public zzcg(zzbe target,
                zzba reporter, int kind, zzau error) {
        this.$r8$classId = 0;
        this.zza = target;
        this.zzd = error;
    }

    public zzcg(zzbe target,
                zzba reporter, zzau error) {
        this.$r8$classId = 1;
        this.zza = target;
        this.zzd = error;
    }

    @Override
    public final void run() {
        zzau error = this.zzd;
        // Objects from either constructor make this same call.
        zza.zzb(error);
    }
}
