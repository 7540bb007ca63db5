/*
 * Exposes one shared ObjectEncoder, zza, whose encode throws on any call. Class initialization
 * passes Owner$_CC.m_3 a nest of Owner$_CC.m over zzhk.class and Colors$_CC.m with 2, seeded by a
 * new zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmv implements ObjectEncoder {
    public static final zzmv zza = new zzmv();

    static {
        Class<zzhk> firstType = zzhk.class;
        // Inside out: Owner$_CC.m(firstType, new zzhf(1)), then Colors$_CC.m with 2, then
        // Owner$_CC.m with the literal class.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)));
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
