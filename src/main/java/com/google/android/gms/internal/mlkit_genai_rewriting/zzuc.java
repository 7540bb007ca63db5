/*
 * Enumerates ten languages, each tied to a fixed integer code that zza() returns through the zzhi
 * interface.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

public enum zzuc implements zzhi {
    SAPI_LANGUAGE_UNKNOWN(0),
    SAPI_LANGUAGE_ENGLISH(1),
    SAPI_LANGUAGE_JAPANESE(2),
    SAPI_LANGUAGE_KOREAN(3),
    SAPI_LANGUAGE_GERMAN(4),
    SAPI_LANGUAGE_FRENCH(5),
    SAPI_LANGUAGE_ITALIAN(6),
    SAPI_LANGUAGE_SPANISH(7),
    SAPI_LANGUAGE_CHINESE(8),
    SAPI_LANGUAGE_PORTUGUESE(9);

    /**
     * Codes run 0 to 9 in declaration order, so SAPI_LANGUAGE_GERMAN yields 4.
     */
    public final int zzl;

    zzuc(int code) {
        this.zzl = code;
    }

    @Override
    public final int zza() {
        return zzl;
    }
}
