/*
 * Phantom reference enqueued on the given queue that also carries a Set and a Runnable for
 * whatever code later polls that queue.
 */
package com.google.mlkit.common.sdkinternal;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class zzd extends PhantomReference {
    public final Runnable zzb;
    public final Set zza;

    public zzd(Object obj, ReferenceQueue referenceQueue, Set set, Runnable runnable) {
        super(obj, referenceQueue);
        this.zza = set;
        this.zzb = runnable;
    }
}
