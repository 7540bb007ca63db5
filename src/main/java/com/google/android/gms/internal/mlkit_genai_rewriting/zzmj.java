/*
 * Supplies one shared ObjectEncoder, zza, whose encode throws on any input. During class
 * initialization, after zza exists, the static block hands Owner$_CC.m_3 a ten-level chain. In it,
 * Owner$_CC.m over zzhk.class and Colors$_CC.m with a rising number alternate, seeded with a new
 * zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmj implements ObjectEncoder {
    /**
     * Created by its field initializer, which runs before the static block below, since static
     * initializers execute in source order.
     */
    public static final zzmj zza = new zzmj();

    static {
        // The ten locals all equal zzhk.class; their names only mark nesting depth, counted from
        // the innermost call.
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
        // Trace from the inside: zzhf(1), wrapped by Owner$_CC.m with firstType, then Colors$_CC.m
        // with 2, and so on until tenthType pairs with 11. The final Owner$_CC.m uses the literal
        // class.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(tenthType,
                Colors$_CC.m(Owner$_CC.m(ninthType,
                Colors$_CC.m(Owner$_CC.m(eighthType,
                Colors$_CC.m(Owner$_CC.m(seventhType,
                Colors$_CC.m(Owner$_CC.m(sixthType,
                Colors$_CC.m(Owner$_CC.m(fifthType,
                Colors$_CC.m(Owner$_CC.m(fourthType,
                Colors$_CC.m(Owner$_CC.m(thirdType,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)),
                9)), 10)), 11)));
    }

    // Accepts no values: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            // The cast runs before the throw, so a null value with a context of the wrong type
            // fails with ClassCastException rather than NullPointerException.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
