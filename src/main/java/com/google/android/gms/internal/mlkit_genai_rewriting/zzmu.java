/*
 * Holds one shared ObjectEncoder, zza, whose encode throws in all cases. During class
 * initialization, after zza is assigned, the static block hands Owner$_CC.m_3 a two-level chain.
 * The chain alternates Owner$_CC.m on zzhk.class and Colors$_CC.m, starting with a new zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmu implements ObjectEncoder {
    public static final zzmu zza = new zzmu();

    static {
        // Both locals are zzhk.class.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        // The inner Colors$_CC.m gets 2 and the outer gets 3.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(secondType, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)), 3)));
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
