/*
 * Shared encoder whose encode throws on every call; class initialization passes
 * Owner$_CC.m(zzhk.class, new zzhf(1)) straight to Owner$_CC.m_3 with no Colors$_CC.m step.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class zzmd implements ObjectEncoder {
    /**
     * Created before the static block, by source-order initialization.
     */
    public static final zzmd zza = new zzmd();

    static {
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class, new zzhf(1)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object encoderContext) {
        // Null values end in a NullPointerException, all others in a ClassCastException.
        if (value == null) {
            // A wrong-typed context gives ClassCastException here rather than
            // NullPointerException.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
