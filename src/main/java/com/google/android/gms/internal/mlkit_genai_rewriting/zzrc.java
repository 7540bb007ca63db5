/*
 * Encodes a zzye as two fields, options from its zza and sapiInferenceCommonEvent from its zzb,
 * written in that order. Each descriptor is created once at class initialization, with zzhf(1) and
 * zzhf(2) respectively.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.HashMap;

public final class zzrc implements ObjectEncoder {
    public static final zzrc zza = new zzrc();
    public static final FieldDescriptor zzb;
    public static final FieldDescriptor zzc;

    static {
        HashMap optionsMap = Owner$_CC.m(zzhk.class, new zzhf(1));
        zzb = new FieldDescriptor("options", Owner$_CC.m(optionsMap));
        HashMap sapiInferenceCommonEventMap = Owner$_CC.m(zzhk.class, new zzhf(2));
        zzc = new FieldDescriptor("sapiInferenceCommonEvent", Owner$_CC.m(sapiInferenceCommonEventMap));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) throws IOException {
        // A non-zzye object throws ClassCastException before the context is touched.
        zzye rewriteHeaders = (zzye) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // Descriptor zzb pairs with field zza and zzc with zzb; swapping them would write each
        // value under the other name.
        objectEncoderContext.add(zzb, rewriteHeaders.zza);
        objectEncoderContext.add(zzc, rewriteHeaders.zzb);
    }
}
