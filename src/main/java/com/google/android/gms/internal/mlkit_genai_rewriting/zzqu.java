/*
 * Encodes a zzxn as seven named fields, featureVersion, errorCode, isColdCall, inputSize,
 * outputSize, latencyMs and firstTokenLatencyMs, in that order. The static block builds one
 * FieldDescriptor per name at class initialization, each from a zzhk.class map holding zzhf with
 * numbers 1 to 7, and encode pairs each descriptor with one zzxn field.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import androidx.compose.ui.node.Owner$_CC;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.HashMap;

public final class zzqu implements ObjectEncoder {
    public static final zzqu zza = new zzqu();
    public static final FieldDescriptor zzb;
    public static final FieldDescriptor zzc;
    public static final FieldDescriptor zzd;
    public static final FieldDescriptor zze;
    public static final FieldDescriptor zzf;
    public static final FieldDescriptor zzg;
    public static final FieldDescriptor zzh;

    static {
        // Numbers follow declaration order, each used once: featureVersion gets zzhf(1) and
        // firstTokenLatencyMs gets zzhf(7).
        HashMap featureVersionMap = Owner$_CC.m(zzhk.class, new zzhf(1));
        zzb = new FieldDescriptor("featureVersion", Owner$_CC.m(featureVersionMap));
        HashMap errorCodeMap = Owner$_CC.m(zzhk.class, new zzhf(2));
        zzc = new FieldDescriptor("errorCode", Owner$_CC.m(errorCodeMap));
        HashMap isColdCallMap = Owner$_CC.m(zzhk.class, new zzhf(3));
        zzd = new FieldDescriptor("isColdCall", Owner$_CC.m(isColdCallMap));
        HashMap inputSizeMap = Owner$_CC.m(zzhk.class, new zzhf(4));
        zze = new FieldDescriptor("inputSize", Owner$_CC.m(inputSizeMap));
        HashMap outputSizeMap = Owner$_CC.m(zzhk.class, new zzhf(5));
        zzf = new FieldDescriptor("outputSize", Owner$_CC.m(outputSizeMap));
        HashMap latencyMsMap = Owner$_CC.m(zzhk.class, new zzhf(6));
        zzg = new FieldDescriptor("latencyMs", Owner$_CC.m(latencyMsMap));
        HashMap firstTokenLatencyMsMap = Owner$_CC.m(zzhk.class, new zzhf(7));
        zzh = new FieldDescriptor("firstTokenLatencyMs", Owner$_CC.m(firstTokenLatencyMsMap));
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object contextObj) throws IOException {
        // Non-zzxn input throws ClassCastException here, before anything is written.
        zzxn stats = (zzxn) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) contextObj;
        // Descriptor and field letters are offset by one, zzb with zza up to zzh with zzg;
        // failures from any add call propagate out of encode.
        context.add(zzb, stats.zza);
        context.add(zzc, stats.zzb);
        context.add(zzd, stats.zzc);
        context.add(zze, stats.zzd);
        context.add(zzf, stats.zze);
        context.add(zzg, stats.zzf);
        context.add(zzh, stats.zzg);
    }
}
