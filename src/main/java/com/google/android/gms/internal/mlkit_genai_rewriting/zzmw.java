/*
 * Keeps one shared ObjectEncoder, zza, whose encode throws for every argument. Class
 * initialization passes Owner$_CC.m_3 a two-level nest of Owner$_CC.m on zzhk.class around a
 * Colors$_CC.m with 2, seeded by a new zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzmw implements ObjectEncoder {
    public static final zzmw zza = new zzmw();

    static {
        Class<zzhk> firstType = zzhk.class;
        // Evaluated once, when the class initializes, after zza has been assigned.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(firstType, new zzhf(1)), 2)));
    }

    // Accepts no values: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            // This cast precedes the throw, so a wrong-type context surfaces as ClassCastException
            // even for null value.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
