/*
 * An ObjectEncoder whose static setup runs Owner$_CC.m twice with one Colors$_CC.m step using 2,
 * and whose encode throws for all values.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzpm implements ObjectEncoder {
    public static final zzpm zza = new zzpm();

    static {
        Class<zzhk> typeLevel1 = zzhk.class;
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(typeLevel1, new zzhf(1)), 2)));
    }

    // This encoder supports no values and always throws.
    @Override
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            // For a null value, a context that is not an ObjectEncoderContext fails here with
            // ClassCastException.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
