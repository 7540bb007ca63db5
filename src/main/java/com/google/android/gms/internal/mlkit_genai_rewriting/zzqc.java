/*
 * Exposes one shared ObjectEncoder instance; loading the class passes zzhk.class and a new zzhf(1)
 * to Owner$_CC.m, then m_3, and encode always throws.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class zzqc implements ObjectEncoder {
    public static final zzqc zza = new zzqc();

    static {
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object encoderContext) {
        if (value == null) {
            // With a null value the cast still runs first, so a context that is not an
            // ObjectEncoderContext throws ClassCastException here.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
