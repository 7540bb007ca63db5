/*
 * Holds a shared ObjectEncoder instance whose encode cannot write anything: null input throws
 * NullPointerException, other input ClassCastException.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzql implements ObjectEncoder {
    public static final zzql zza = new zzql();

    static {
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        // Built inside out: firstType with zzhf(1), then 2 and secondType, then 3 and zzhk.class,
        // one integer per level.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
