/*
 * Provides one shared ObjectEncoder, zza, whose encode throws for any value. After zza is created
 * during class initialization, the static block passes Owner$_CC.m_3 a five-level chain. The chain
 * alternates Owner$_CC.m on zzhk.class with Colors$_CC.m, starting from a new zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmn implements ObjectEncoder {
    public static final zzmn zza = new zzmn();

    static {
        // The five locals each hold zzhk.class.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        Class<zzhk> thirdType = zzhk.class;
        Class<zzhk> fourthType = zzhk.class;
        Class<zzhk> fifthType = zzhk.class;
        // From the inside out, Colors$_CC.m receives 2, 3, 4, 5 and 6, one per level.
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
