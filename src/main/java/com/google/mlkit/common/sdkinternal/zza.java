/*
 * Runs one of four behaviours picked by the int given at construction: 0 does nothing, 1 loads
 * EmojiCompat inside a trace section when it is configured, 2 throws a NullPointerException, and
 * any other value increments the counter zzhn.zze.
 */
package com.google.mlkit.common.sdkinternal;

import android.os.Trace;

import androidx.core.os.TraceCompat;
import androidx.emoji2.text.EmojiCompat;

import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.measurement.zzhn;

import java.lang.reflect.Method;

public final class zza implements Runnable {
    public final int $r8$classId;

    public zza(int i) {
        this.$r8$classId = i;
    }

    @Override
    public void run() {
        switch (this.$r8$classId) {
            case 0:
                return;
            case 1:
                try {
                    Method method = TraceCompat.sIsTagEnabledMethod;
                    // endSection sits in finally so the section is closed even if load throws,
                    // which keeps begin and end calls paired.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    Method method2 = TraceCompat.sIsTagEnabledMethod;
                    Trace.endSection();
                }
                return;
            case 2:
                throw null;
            default:
                zzhn.zze.incrementAndGet();
                return;
        }
    }

    /**
     * The owner argument is not kept; this constructor always yields kind 2.
     */
    public zza(zact owner) {
        this.$r8$classId = 2;
    }
}
