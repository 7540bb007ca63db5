/*
 * Shares one ObjectEncoder, zza, whose encode throws on any call. At class initialization the
 * static block passes Owner$_CC.m_3 a single Owner$_CC.m call on zzhk.class and a new zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class zzms implements ObjectEncoder {
    public static final zzms zza = new zzms();

    static {
        // No Colors$_CC.m layer here, so zzhf's 1 is the only number used.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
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
