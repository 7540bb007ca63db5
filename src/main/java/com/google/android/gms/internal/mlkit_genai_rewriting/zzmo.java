/*
 * Holds a single shared ObjectEncoder, zza, whose encode throws on every call. The static block
 * runs once at class initialization, after zza is set. It gives Owner$_CC.m_3 a two-level nest of
 * Owner$_CC.m over zzhk.class and Colors$_CC.m, seeded by a new zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmo implements ObjectEncoder {
    public static final zzmo zza = new zzmo();

    static {
        // Both locals hold zzhk.class.
        Class<zzhk> firstType = zzhk.class;
        Class<zzhk> secondType = zzhk.class;
        // Numbers increase outward: 2 wraps the firstType call, 3 wraps the secondType call.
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
