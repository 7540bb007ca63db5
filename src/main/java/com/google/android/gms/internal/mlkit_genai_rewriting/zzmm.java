/*
 * Keeps one shared ObjectEncoder, zza, whose encode throws for every argument. On class
 * initialization, after zza is assigned, a static block evaluates a fourteen-level nest.
 * Owner$_CC.m calls over zzhk.class alternate with Colors$_CC.m calls carrying numbers. The nest
 * is seeded by a new zzhf(1) and handed to Owner$_CC.m_3.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmm implements ObjectEncoder {
    /**
     * Assigned by its initializer before the static block runs, as Java processes static
     * initializers in order.
     */
    public static final zzmm zza = new zzmm();

    static {
        // All fourteen locals equal zzhk.class, so each Owner$_CC.m call receives the same
        // argument.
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
        // Trace from the center: zzhf(1) goes into Owner$_CC.m with firstType, then Colors$_CC.m
        // adds 2. secondType pairs with 3, and so on until fourteenthType pairs with 15. The
        // outermost Owner$_CC.m takes the literal class before m_3 gets the result.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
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
                9)), 10)), 11)), 12)), 13)), 14)), 15)));
    }

    // Accepts no values: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            // With null value, this cast is the first thing that can fail: a
            // non-ObjectEncoderContext context throws ClassCastException here.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
