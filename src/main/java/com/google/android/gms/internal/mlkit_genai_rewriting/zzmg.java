/*
 * Provides one shared ObjectEncoder, zza, whose encode throws on every call. When the class
 * initializes, a static block passes Owner$_CC.m_3 a two-level nested call built from zzhk.class,
 * a new zzhf(1) and the number 2.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmg implements ObjectEncoder {
    public static final zzmg zza = new zzmg();

    static {
        Class<zzhk> firstType = zzhk.class;
        // Evaluates innermost first: Owner$_CC.m(zzhk.class, new zzhf(1)), then Colors$_CC.m with
        // 2, then Owner$_CC.m again.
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
