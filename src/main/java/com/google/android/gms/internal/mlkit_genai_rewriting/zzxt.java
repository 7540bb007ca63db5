/*
 * Enumerates seven output kinds, each tied to a fixed integer code returned by zza() for the zzhi
 * interface.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public enum zzxt implements zzhi {
    OUTPUT_TYPE_UNKNOWN(0),
    OUTPUT_TYPE_ELABORATE(1),
    OUTPUT_TYPE_EMOJIFY(2),
    OUTPUT_TYPE_SHORTEN(3),
    OUTPUT_TYPE_FRIENDLY(4),
    OUTPUT_TYPE_PROFESSIONAL(5),
    OUTPUT_TYPE_REPHRASE(6);

    /**
     * Codes run 0 to 6 in declaration order, so OUTPUT_TYPE_SHORTEN yields 3.
     */
    public final int zzi;

    zzxt(int code) {
        this.zzi = code;
    }

    @Override
    public final int zza() {
        return zzi;
    }
}
