/*
 * Supplies one shared ObjectEncoder, zza, whose encode throws for any argument. When the class
 * initializes, zza is set first. The static block then hands Owner$_CC.m_3 a six-level nest
 * alternating Owner$_CC.m on zzhk.class and Colors$_CC.m with rising numbers, seeded by a new
 * zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmr implements ObjectEncoder {
    public static final zzmr zza = new zzmr();

    static {
        // All six locals hold zzhk.class.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        Class<zzhk> thirdType = zzhk.class;
        Class<zzhk> fourthType = zzhk.class;
        Class<zzhk> fifthType = zzhk.class;
        Class<zzhk> sixthType = zzhk.class;
        // Trace: zzhf(1) is wrapped with firstType and 2, then secondType and 3, up to sixthType
        // and 7. The literal class then takes the outermost Owner$_CC.m.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(sixthType,
                Colors$_CC.m(Owner$_CC.m(fifthType,
                Colors$_CC.m(Owner$_CC.m(fourthType,
                Colors$_CC.m(Owner$_CC.m(thirdType,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    // Accepts no values: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
