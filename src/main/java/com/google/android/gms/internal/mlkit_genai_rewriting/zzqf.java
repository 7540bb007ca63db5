/*
 * Exposes one shared ObjectEncoder instance; loading the class runs a three-level helper chain
 * over zzhk.class, and encode always throws.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzqf implements ObjectEncoder {
    public static final zzqf zza = new zzqf();

    static {
        // Inside out: Owner$_CC.m(zzhk.class, new zzhf(1)), then Colors$_CC.m with 2 and then 3,
        // each wrapped in Owner$_CC.m with zzhk.class, and m_3 last.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
