/*
 * Runnable that calls one of three no-argument methods on a zzbe target, chosen by the integer id
 * fixed at construction.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public final class zzch implements Runnable {

    public final int $r8$classId;
    public final zzbe zza;

    public zzch(zzbe target,
                zzba reporter, int classId) {
        this.$r8$classId = classId;
        this.zza = target;
    }

    public zzch(zzbe target,
                zzba reporter, long uninitializedElapsedTime, int classId) {
        this.$r8$classId = classId;
        this.zza = target;
    }

    @Override
    public final void run() {
        // The class id selects which call on the target is run.
        switch ($r8$classId) {
            // Ids 0 and 3 both reach zzd, and ids 2 and 4 both reach zzc.
            case 0:
                zza.zzd();
                return;
            case 1:
                zza.zza_2();
                return;
            case 2:
                zza.zzc();
                return;
            case 3:
                zza.zzd();
                return;
            case 4:
                zza.zzc();
                return;
            // Ids outside 0 to 4, such as 7 or -1, land here and call zza_2, the same as id 1.
            default:
                zza.zza_2();
                return;
        }
    }
}
