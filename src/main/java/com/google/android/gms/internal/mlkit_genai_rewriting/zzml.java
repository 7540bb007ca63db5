/*
 * Defines one shared ObjectEncoder, zza, whose encode throws on any call. At class initialization
 * zza is created first; then a static block builds the deepest chain in this package. Sixteen
 * rounds of Owner$_CC.m over zzhk.class and Colors$_CC.m with an increasing number grow outward
 * from a new zzhf(1), and the result goes to Owner$_CC.m_3.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzml implements ObjectEncoder {
    /**
     * Set by the field initializer, which completes before the static block's calls start.
     */
    public static final zzml zza = new zzml();

    static {
        // Sixteen locals, each holding zzhk.class; the ordinal names match how deep each
        // Owner$_CC.m call sits, first being innermost.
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
        Class<zzhk> twelfthType = zzhk.class;
        Class<zzhk> thirteenthType = zzhk.class;
        Class<zzhk> fourteenthType = zzhk.class;
        Class<zzhk> fifteenthType = zzhk.class;
        Class<zzhk> sixteenthType = zzhk.class;
        // Worked trace: the innermost step is Owner$_CC.m(firstType, new zzhf(1)), wrapped by
        // Colors$_CC.m(…, 2). secondType then pairs with 3, and so on until sixteenthType pairs
        // with 17. The outermost Owner$_CC.m uses the literal zzhk.class, and m_3 receives that.
        // Adding a level means one more local and the next number, 18.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(sixteenthType,
                Colors$_CC.m(Owner$_CC.m(fifteenthType,
                Colors$_CC.m(Owner$_CC.m(fourteenthType,
                Colors$_CC.m(Owner$_CC.m(thirteenthType,
                Colors$_CC.m(Owner$_CC.m(twelfthType,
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
                9)), 10)), 11)), 12)), 13)), 14)), 15)), 16)), 17)));
    }

    // Accepts no values: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            // The cast happens before the throw. A wrong-type context with null value therefore
            // ends in ClassCastException, not NullPointerException.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
