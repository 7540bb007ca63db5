/*
 * Encodes a zzxv as two named fields, outputType then language, using descriptors built once at
 * class initialization from zzhf(1) and zzhf(2).
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.HashMap;

public final class zzqz implements ObjectEncoder {
    public static final zzqz zza = new zzqz();
    public static final FieldDescriptor zzb;
    public static final FieldDescriptor zzc;

    static {
        HashMap outputTypeMap = Owner$_CC.m(zzhk.class, new zzhf(1));
        zzb = new FieldDescriptor("outputType", Owner$_CC.m(outputTypeMap));
        HashMap languageMap = Owner$_CC.m(zzhk.class, new zzhf(2));
        zzc = new FieldDescriptor("language", Owner$_CC.m(languageMap));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) throws IOException {
        // A non-zzxv object fails this cast with ClassCastException before any field is written.
        zzxv rewriteOptions2 = (zzxv) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // zzb carries zzxv.zza as outputType and zzc carries zzxv.zzb as language; descriptor
        // letters run one ahead of field letters.
        objectEncoderContext.add(zzb, rewriteOptions2.zza);
        objectEncoderContext.add(zzc, rewriteOptions2.zzb);
    }
}
