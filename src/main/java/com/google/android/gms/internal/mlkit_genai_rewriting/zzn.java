/*
 * Subclass of zza that hands its binder, descriptor string and code unchanged to the zza
 * constructor.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class zzn extends zza {
    public zzn(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
