/*
 * Its static initializer sets $r8$clinit to zero and takes the libcore.io.Memory class literal.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import libcore.io.Memory;

public abstract class zzaap {
    public static final int $r8$clinit;

    static {
        $r8$clinit = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
