/*
 * Runs a wrapped task in one of two modes chosen by the int. Kind 0 queues the task on the deque
 * in MlKitThreadPool.zza, which must already be set or checkNotNull fails. Any other kind installs
 * a fresh ArrayDeque there and then runs the task.
 */
package com.google.mlkit.common.sdkinternal;

import com.google.android.gms.common.internal.zzah;

import java.util.ArrayDeque;
import java.util.Deque;

public final class zzi implements Runnable {
    @Override
    public void run() {
        switch (this.$r8$classId) {
            case 0: {
                // Queues the task on this thread; only the outermost call drains the queue.
                Deque deque = (Deque) MlKitThreadPool.zza.get();
                zzah.checkNotNull(deque);
                Runnable runnable = this.zza;
                deque.add(runnable);
                // A size of 1 means no drain is active. The running task stays in the deque until
                // it finishes, so if A submits B while running, B is queued (size 2) and the call
                // returns, and A's loop runs B afterwards.
                if (deque.size() <= 1) {
                    while (true) {
                        runnable.run();
                        deque.removeFirst();
                        runnable = (Runnable) deque.peekFirst();
                        if (runnable != null) {
                            continue;
                        } else {
                            return;
                        }
                    }
                }
                return;
            }
            default:
                MlKitThreadPool.zza.set(new ArrayDeque<>());
                this.zza.run();
                return;
        }
    }

    public final int $r8$classId;
    public final Runnable zza;

    public zzi(Runnable runnable, int i) {
        this.$r8$classId = i;
        this.zza = runnable;
    }
}
