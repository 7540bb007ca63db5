/*
 * Checks key codes: checkAndConvertCode returns supported codes, maps a few aliases onto other
 * codes and rejects the rest, while isModifier tests membership in a fixed set.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.Modifier$_CC;

public abstract class zzii {
    public static int checkAndConvertCode(int i, boolean z) {
        // Every positive code, zero and each listed negative code is returned as is; -11000 passes
        // only when z is true, so checkAndConvertCode(-11000, false) throws.
        if (i > 0 || i == -801 || i == -802 || i == -803 || i == -804 || i == -805 || i == -806 || i == -233 || i == -227 || i == -301 || i == -7 || i == -201 || i == -202 || i == -212 || i == -213 || i == -32 || i == -131 || i == -132 || i == -24 || i == -23 || i == -22 || i == -21 || i == -31 || i == -33 || i == -35 || i == -34 || i == -244 || i == -245 || i == -27 || i == -28 || i == -25 || i == -26 || i == -11 || i == -13 || i == -902 || i == 0 || i == -1 || i == -3 || i == -5 || i == -36 || i == -205 || i == -232 || i == -2 || i == -4 || i == -6 || i == -221 || i == -109 || i == -10001 || i == -10002 || i == -10004 || i == -113 || i == -10005 || i == -10006 || i == -10007 || i == -10008 || i == -10009 || i == -10015 || i == -10016 || i == -10010 || i == -10011 || i == -10012 || i == -10014 || i == -10017 || i == -10018 || i == -10019 || i == -10020 || i == -10021 || i == -10022 || i == -10023 || i == -10024 || i == -10025 || i == -10026 || i == -10027 || i == -10028 || i == -10029 || i == -10030 || i == -10031 || i == -10032 || i == -10033 || i == -10034 || i == -10035 || i == -10036 || i == -10037 || i == -10038 || i == -10039 || i == -10040 || i == -10043 || i == -10044 || i == -10045 || i == -10046 || i == -10047 || i == -10048 || i == -10049 || i == -20000 || i == -20001 || i == -20002 || i == -10050 || i == -10051 || i == -10013 || i == -10052 || i == -10053 || i == -10054 || (i == -11000 && z)) {
            return i;
        }
        // Aliases are resolved only after the first check fails: -211 and -206 give -201, -207
        // gives -202, -10003 gives -10002.
        if (i == -211 || i == -206) {
            return -201;
        }
        if (i == -207) {
            return -202;
        }
        if (i == -10003) {
            return -10002;
        }
        // Any other code, such as -99, ends in IllegalStateException with a message built from the
        // code.
        throw new IllegalStateException(Modifier$_CC.m("key code ", i, " not yet supported"));
    }

    /**
     * Positive codes always return false, and some accepted codes, like -7, are not in this set.
     */
    public static boolean isModifier(int i) {
        return i == -10054 || i == -10001 || i == -205 || i == -11 || i == -10013 || i == -10012 || i == -202 || i == -201 || i == -5 || i == -4 || i == -3 || i == -2 || i == -1 || i == -10049 || i == -10048 || i == -10047 || i == -10046 || i == -10045 || i == -10044;
    }
}
