/*
 * Encoder in zza whose encode never produces output, ending null and non-null values alike in
 * exceptions; class load runs a nested Owner$_CC.m chain into Owner$_CC.m_3.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import helium314.keyboard.latin.common.Colors$_CC;

public final class zzlp implements ObjectEncoder {
    public static final zzlp zza = new zzlp();

    static {
        // Three Owner$_CC.m levels in all: two via these locals and one via the outer literal.
        Class<zzhk> firstClass = zzhk.class;
        Class<zzhk> secondClass = zzhk.class;
        Owner$_CC.m_3(Owner$_CC.m(zzhk.class,
                Colors$_CC.m(Owner$_CC.m(secondClass, Colors$_CC.m(Owner$_CC.m(firstClass, new zzhf(1)), 2)), 3)));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object value, Object encoderContext) {
        // Null values end in a NullPointerException, all others in a ClassCastException.
        if (value == null) {
            // A wrong-typed context turns the expected NullPointerException into a
            // ClassCastException here.
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
