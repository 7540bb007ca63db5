/*
 * Keeps one shared ObjectEncoder instance, and loading the class passes a single call pairing
 * zzhk.class with new zzhf(1) to Owner$_CC.m_3; encode always throws.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class zznd implements ObjectEncoder {
    public static final zznd zza = new zznd();

    static {
        // Single field tag 1.
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object target) {
        // Null values raise NullPointerException after target is cast, and all others reach
        // ClassCastException.
        if (value == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
