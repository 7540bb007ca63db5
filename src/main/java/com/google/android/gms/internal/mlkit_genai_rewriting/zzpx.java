/*
 * Exposes one shared ObjectEncoder instance; loading the class runs a four-level Owner$_CC.m chain
 * over zzhk.class, and encode throws for every input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzpx implements ObjectEncoder {
    public static final zzpx zza = new zzpx();

    static {
        // Innermost first: Owner$_CC.m(zzhk.class, new zzhf(1)), then Colors$_CC.m with 2, 3 and
        // 4, each result handed to Owner$_CC.m with zzhk.class, then m_3.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)), 4)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        // Any non-null value lands here, so encode never completes normally.
        throw new ClassCastException();
    }
}
