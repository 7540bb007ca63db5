package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Static setup runs once per class loader, at first initialization. A single Owner$_CC.m call
 * wraps zzhf(1).
 */
public final class zzoe implements ObjectEncoder {
    public static final zzoe zza = new zzoe();

    static {
        // A single zzhk entry numbered 1, handed on to m_3
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) {
        // Any non-null value fails the cast; a null one ends in a NullPointerException
        if (obj == null) {
            // A null context passes this cast.
            ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
