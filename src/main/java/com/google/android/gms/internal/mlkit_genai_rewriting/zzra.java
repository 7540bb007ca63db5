/*
 * Encodes a zzxy as one field named options, holding its zza, through a descriptor created once
 * from zzhf(1).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.HashMap;

public final class zzra implements ObjectEncoder {
    public static final zzra zza = new zzra();
    public static final FieldDescriptor zzb;

    static {
        HashMap optionsMap = Owner$_CC.m(zzhk.class, new zzhf(1));
        zzb = new FieldDescriptor("options", Owner$_CC.m(optionsMap));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) throws IOException {
        // Casting first means a wrong type throws ClassCastException and writes nothing; an
        // IOException from add passes out of encode.
        zzxy optionsRequest = (zzxy) obj;
        ((ObjectEncoderContext) contextObj).add(zzb, optionsRequest.zza);
    }
}
