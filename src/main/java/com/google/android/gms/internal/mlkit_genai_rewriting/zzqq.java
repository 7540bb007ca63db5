/*
 * Gives one ObjectEncoder instance, zza; encode ignores the context and throws for every input,
 * NullPointerException if null and ClassCastException otherwise.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzqq implements ObjectEncoder {
    public static final zzqq zza = new zzqq();

    static {
        // The four locals all refer to zzhk.class; each supplies one inner level of the chain.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        Class<zzhk> thirdType = zzhk.class;
        Class<zzhk> fourthType = zzhk.class;
        // Integers run from 1 at firstType up to 5 at the outer zzhk.class call.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(fourthType,
                Colors$_CC.m(Owner$_CC.m(thirdType,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)), 4)), 5)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
