/*
 * Exposes one shared ObjectEncoder instance; class loading runs a six-level helper chain over
 * zzhk.class, and encode throws on any input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzpt implements ObjectEncoder {
    /**
     * Static initializers run in textual order, so this instance exists before the block below
     * runs.
     */
    public static final zzpt zza = new zzpt();

    static {
        // Six Owner$_CC.m calls with zzhk.class alternate with Colors$_CC.m taking 2 through 6
        // from the inside out, and m_3 receives the final result.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(zzhk.class, Colors$_CC.m(Owner$_CC.m(zzhk.class, new zzhf(1)), 2)), 3)), 4)), 5)), 6)));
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
