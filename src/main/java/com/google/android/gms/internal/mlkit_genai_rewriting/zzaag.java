/*
 * Sends genai-rewriting log records through the data-transport runtime to the CCT destination. The
 * constructor initializes TransportRuntime and builds a factory. It keeps only a proto-encoded
 * transport supplier. zza takes a builder and first clears two flags on its zzb part. It then
 * points the zza request's url at a zzyu wrapping that part and wraps the request in zzuf. Next it
 * encodes zzuf with the encoder configuration from zzsa.zza into a byte array and sends it as a
 * VERY_LOW priority event.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.content.Context;

import androidx.core.util.AtomicFile;

import com.google.android.datatransport.AutoValue_Event;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportImpl;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import okhttp3.Request$Builder;

public final class zzaag implements zzzt {
    public final zzzr zzc;
    public final zzhe zzb;

    public zzaag(
            Context context, 
            zzzr listener) {
        this.zzc = listener;
        CCTDestination destination = CCTDestination.INSTANCE;
        TransportRuntime.initialize(context);
        AtomicFile impl = TransportRuntime.getInstance()
                .newFactory(destination);
        // The json-backed supplier built here is not stored, so every send uses the proto supplier
        // from the next line.
        if (CCTDestination.SUPPORTED_ENCODINGS.contains(new Encoding("json"))) {
            new zzhe(new zzaad(impl, 0));
        }
        this.zzb = new zzhe(new zzaad(impl, 1));
    }

    @Override
    public final void zza(zzxs rewriteBuilder) {
        // The transport is fetched on each call, through zzhe, from the kind-1 zzaad supplier.
        TransportImpl transport = (TransportImpl) this.zzb.zza();
        zzsa encoder = zzsa.zza;
        ((com.google.android.gms.internal.mlkit_common.zzqt) rewriteBuilder.zzb).zzi = false;
        ((com.google.android.gms.internal.mlkit_common.zzqt) rewriteBuilder.zzb).zzg = Boolean.FALSE;
        ((Request$Builder) rewriteBuilder.zza).url =
                new zzyu((com.google.android.gms.internal.mlkit_common.zzqt) rewriteBuilder.zzb);
        try {
            zzsa.zza$1();
            zzuf requestData = new zzuf((Request$Builder) rewriteBuilder.zza);
            zzho builder = new zzho(0);
            encoder.configure(builder);
            // The maps are copied, so the zzhm writer works on its own snapshot of the encoder
            // configuration.
            HashMap objectCfg = new HashMap((HashMap) builder.zzc);
            HashMap valueCfg = new HashMap((HashMap) builder.zzd);
            zzqr subEncoder = (zzqr) builder.zze;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                zzhm fields = new zzhm(
                        out, objectCfg, valueCfg, subEncoder);
                ObjectEncoder typeEncoder = (ObjectEncoder) objectCfg.get(zzuf.class);
                // Encoding needs an ObjectEncoder registered for zzuf exactly; any other type
                // fails with EncodingException.
                if (typeEncoder == null) {
                    throw new EncodingException("No encoder for " + zzuf.class);
                }
                typeEncoder.encode(requestData, fields);
            } catch (IOException e) {
            }

            // An IOException during encoding is swallowed above, so whatever bytes were written by
            // then are still sent.
            byte[] log = out.toByteArray();
            transport.send(new AutoValue_Event(
                    log, Priority.VERY_LOW));
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(
                    "Failed to covert logging to UTF-8 byte array", e);
        }
    }
}
