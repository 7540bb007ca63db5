/*
 * Abstract zzk base whose constructor passes 0 and null to the zab superclass.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import com.google.android.gms.internal.base.zab;

public abstract class zzj extends zab implements zzk {
    public static final int $r8$clinit = 0;

    protected zzj() {
        super(0, null);
    }
}
