/*
 * Exposes one shared ObjectEncoder instance; loading the class passes zzhk.class and a new zzhf(1)
 * to Owner$_CC.m, then m_3, and encode throws on any input.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class zzqa implements ObjectEncoder {
    /**
     * Static initializers run in textual order, so this instance is built before the block below
     * runs.
     */
    public static final zzqa zza = new zzqa();

    static {
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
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
