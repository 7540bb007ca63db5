/*
 * Offers one shared ObjectEncoder, zza, whose encode throws for every value. Once the class
 * initializes and zza is set, a static block passes Owner$_CC.m_3 an eight-level nest. The nest
 * alternates Owner$_CC.m over zzhk.class and Colors$_CC.m with numbers, starting at a new zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmk implements ObjectEncoder {
    /**
     * Assigned before the static block runs, because field and block initializers execute in
     * textual order.
     */
    public static final zzmk zza = new zzmk();

    static {
        // All eight locals hold zzhk.class; they differ only by name.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        Class<zzhk> thirdType = zzhk.class;
        Class<zzhk> fourthType = zzhk.class;
        Class<zzhk> fifthType = zzhk.class;
        Class<zzhk> sixthType = zzhk.class;
        Class<zzhk> seventhType = zzhk.class;
        Class<zzhk> eighthType = zzhk.class;
        // Numbers go 2 through 9 from the innermost Colors$_CC.m outward. The zzhf argument, 1,
        // precedes them all.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(eighthType,
                Colors$_CC.m(Owner$_CC.m(seventhType,
                Colors$_CC.m(Owner$_CC.m(sixthType,
                Colors$_CC.m(Owner$_CC.m(fifthType,
                Colors$_CC.m(Owner$_CC.m(fourthType,
                Colors$_CC.m(Owner$_CC.m(thirdType,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)),
                9)));
    }

    // Accepts no values: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            // A context that is not an ObjectEncoderContext makes this cast throw
            // ClassCastException before the null throw is reached.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
