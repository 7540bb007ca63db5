/*
 * Runs one of two jobs, chosen by the class id given at construction. The first fails a completer
 * with an exception that the zzej in zzb supplies. The other passes the outcome of the future in
 * zza to the zzgf callback in zzb: zza on failure and zzb on success. toString builds its own text
 * only for class id 1.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.internal.mlkit_common.zzqz;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class zzcv implements Runnable {
    /**
     * Picks the branch in run and toString. In run, 0 completes a completer and every other value
     * handles a future. In toString, only 1 has its own text.
     */
    public final int $r8$classId;
    public final Object zza;
    public final Object zzb;

    public zzcv(Object first, int classId, Object second) {
        this.$r8$classId = classId;
        this.zza = first;
        this.zzb = second;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                zzau exception = ((zzej) this.zzb).zza();
                ((CallbackToFutureAdapter.Completer) this.zza).setException(exception);
                return;

            default:
                zzgf callback = (zzgf) this.zzb;
                ListenableFuture input = (ListenableFuture) this.zza;
                // If the future is a zzhc that already exposes a failure, that throwable goes
                // straight to the callback and zzqz.zzg is never called.
                if (input instanceof zzhc) {
                    Throwable failure = ((zzhc) input).zzg();
                    if (failure != null) {
                        callback.zza(failure);
                        return;
                    }
                }

                Object result;
                try {
                    result = zzqz.zzg(input);
                } catch (ExecutionException e) {
                    callback.zza(e.getCause());
                    return;
                } catch (Throwable t) {
                    callback.zza(t);
                    return;
                }

                callback.zzb(result);
        }
    }

    @Override
    public String toString() {
        switch (this.$r8$classId) {
            case 1:
                zzho stringBuilder = new zzho("");
                zzgf callback = (zzgf) this.zzb;
                // A new node holding the callback is linked after the builder's current tail
                // (zze), and zze then moves to it before the text is produced.
                zzho node = new zzho(4);
                ((zzho) stringBuilder.zze).zze = node;
                stringBuilder.zze = node;
                node.zzd = callback;
                return stringBuilder.toString();

            default:
                return super.toString();
        }
    }
}
