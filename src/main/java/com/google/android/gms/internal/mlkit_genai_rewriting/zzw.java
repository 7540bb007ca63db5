/*
 * Passes an IBinder, a string and an int unchanged to the superclass constructor, adding nothing
 * else.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class zzw extends zza {
    public zzw(IBinder binder, String s, int i) {
        super(binder, s, i);
    }
}
