/*
 * Exposes one shared ObjectEncoder, zza, whose encode throws for all input. During class
 * initialization, following zza's assignment, a static block builds a five-level nest. Owner$_CC.m
 * over zzhk.class alternates with Colors$_CC.m, beginning with a new zzhf(1). The result is passed
 * to Owner$_CC.m_3.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmp implements ObjectEncoder {
    public static final zzmp zza = new zzmp();

    static {
        // All five locals are zzhk.class.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        Class<zzhk> thirdType = zzhk.class;
        Class<zzhk> fourthType = zzhk.class;
        Class<zzhk> fifthType = zzhk.class;
        // Colors$_CC.m gets 2 at the innermost level and 6 at the outermost; zzhf's 1 sits below
        // them.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(fifthType,
                Colors$_CC.m(Owner$_CC.m(fourthType,
                Colors$_CC.m(Owner$_CC.m(thirdType,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)), 4)), 5)), 6)));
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
