/*
 * Encoder in zza whose encode throws on every call; class initialization builds a chain of eleven
 * Owner$_CC.m levels over zzhk.class and hands it to Owner$_CC.m_3.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzma implements ObjectEncoder {
    public static final zzma zza = new zzma();

    static {
        // Ten locals plus the outer literal give eleven Owner$_CC.m calls, all on the same
        // zzhk.class object.
        Class<zzhk> firstClass = zzhk.class;
        Class<zzhk> secondClass = zzhk.class;
        Class<zzhk> thirdClass = zzhk.class;
        Class<zzhk> fourthClass = zzhk.class;
        Class<zzhk> fifthClass = zzhk.class;
        Class<zzhk> sixthClass = zzhk.class;
        Class<zzhk> seventhClass = zzhk.class;
        Class<zzhk> eighthClass = zzhk.class;
        Class<zzhk> ninthClass = zzhk.class;
        Class<zzhk> tenthClass = zzhk.class;
        // Evaluation starts at Owner$_CC.m(firstClass, new zzhf(1)); each following level passes
        // the prior result to Colors$_CC.m with the next integer, 2 up to 11, then wraps it in
        // Owner$_CC.m, ending with tenthClass and finally the outer literal.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(tenthClass,
                Colors$_CC.m(Owner$_CC.m(ninthClass,
                Colors$_CC.m(Owner$_CC.m(eighthClass,
                Colors$_CC.m(Owner$_CC.m(seventhClass,
                Colors$_CC.m(Owner$_CC.m(sixthClass,
                Colors$_CC.m(Owner$_CC.m(fifthClass,
                Colors$_CC.m(Owner$_CC.m(fourthClass,
                Colors$_CC.m(Owner$_CC.m(thirdClass,
                Colors$_CC.m(Owner$_CC.m(secondClass, Colors$_CC.m(Owner$_CC.m(firstClass, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)),
                9)), 10)), 11)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object encoderContext) {
        // Null values end in a NullPointerException, all others in a ClassCastException.
        if (value == null) {
            // A context of another type causes ClassCastException before the null throw.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
