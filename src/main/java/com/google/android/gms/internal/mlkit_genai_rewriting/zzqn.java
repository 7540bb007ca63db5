/*
 * Exposes one ObjectEncoder instance whose encode never writes: a null object throws
 * NullPointerException and any other throws ClassCastException. The static block builds a
 * twelve-level helper chain once, at class initialization, and keeps none of it.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzqn implements ObjectEncoder {
    public static final zzqn zza = new zzqn();

    static {
        // Eleven locals, all zzhk.class, one per inner level; the outermost level names zzhk.class
        // directly, giving twelve levels.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        Class<zzhk> thirdType = zzhk.class;
        Class<zzhk> fourthType = zzhk.class;
        Class<zzhk> fifthType = zzhk.class;
        Class<zzhk> sixthType = zzhk.class;
        Class<zzhk> seventhType = zzhk.class;
        Class<zzhk> eighthType = zzhk.class;
        Class<zzhk> ninthType = zzhk.class;
        Class<zzhk> tenthType = zzhk.class;
        Class<zzhk> eleventhType = zzhk.class;
        // From the inside: firstType with zzhf(1), then 2 up through 12, each integer wrapping the
        // level before it; eleventhType's level holds 11.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(eleventhType,
                Colors$_CC.m(Owner$_CC.m(tenthType,
                Colors$_CC.m(Owner$_CC.m(ninthType,
                Colors$_CC.m(Owner$_CC.m(eighthType,
                Colors$_CC.m(Owner$_CC.m(seventhType,
                Colors$_CC.m(Owner$_CC.m(sixthType,
                Colors$_CC.m(Owner$_CC.m(fifthType,
                Colors$_CC.m(Owner$_CC.m(fourthType,
                Colors$_CC.m(Owner$_CC.m(thirdType,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)),
                9)), 10)), 11)), 12)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) {
        if (obj == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
