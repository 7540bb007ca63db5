/*
 * Binder stub registered under a streaming callback descriptor that reacts only to incoming
 * transaction code 2.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.os.Parcel;
import android.os.SystemClock;

import com.google.android.gms.internal.base.zab;

public final class zzdj extends zab {
    public zzdj(com.google.mlkit.genai.rewriting.zzg rewriter) {
        super(2, "com.google.android.apps.aicore.aidl.IMagicRewriteStreamingCallback");
    }

    @Override
    public final boolean zza(Parcel parcel, int code) {
        // Code 2 reads a string and a further value from the parcel. Every other code returns
        // false, reporting that the transaction was not handled here.
        if (code == 2) {
            parcel.readString();
            zzc.zzb(parcel);
            SystemClock.elapsedRealtime();
            throw null;
        } else {
            return false;
        }
    }
}
