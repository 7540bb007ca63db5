/*
 * Concrete zzk type that hands its binder, string and int unchanged to the zza superclass
 * constructor.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class zzi extends zza implements zzk {
    public zzi(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
