/*
 * Groups three steps of the rewriting future chain behind the single zzfx method. Rewriter.zzi
 * creates case 0 with an action to recover failures, and runInference creates case 2 with the
 * request. Case 2 runs on each call and reads the session's cached connection, binding and lock.
 * Case 0 reads the rewriter's logger and model info only when it logs an inference error.
 */
package com.google.mlkit.genai.rewriting;

import androidx.appcompat.widget.TooltipPopup;

import com.google.android.gms.internal.mlkit_common.zzqz;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzaaa;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzau;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzba;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzbj;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzbk;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzbv;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzca;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzce;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzcs;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzcv;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzdd;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzdo;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzfx;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzfy;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzga;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzgb;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzgl;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzgr;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzgz;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzht;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzsa;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzua;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzub;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzxn;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzxs;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzye;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.genai.common.GenAiException;
import com.google.mlkit.nl.translate.zzb;

import helium314.keyboard.voice.Mood$Companion;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Request$Builder;

// $r8$classId selects the function: 0 maps errors, 1 runs with a loaded model, 2 runs the rewriting request.
public final class zzh implements zzfx {
    public final int $r8$classId;
    public final Rewriter zza;
    public final Object zzb;

    /**
     * Always selects case 2, keeping only the rewriter and the request; the counter and start time
     * go to zzl instead.
     */
    public zzh(Rewriter rewriter, AutoValue_RewritingRequest request, AtomicLong counter, long startTimeMs) {
        $r8$classId = 2;
        this.zza = rewriter;
        this.zzb = request;
    }

    /**
     * zzb must match the case: a zzub action for 0, a Mood$Companion for 1, or a request for 2; a
     * mismatch throws ClassCastException inside zza.
     */
    public zzh(Rewriter rewriter, Object payload, int classId) {
        $r8$classId = classId;
        this.zza = rewriter;
        this.zzb = payload;
    }

    @Override
    public final ListenableFuture zza(Object input) {
        switch ($r8$classId) {
            case 0:
                {
                    Rewriter rewriter = this.zza;
                    zzub action = (zzub) zzb;
                    Throwable t = (Throwable) input;
                    // A GenAiException passes through unchanged, and a zzau keeps its own code.
                    // Any other throwable is wrapped with its message, or with an empty string
                    // when the message is null.
                    GenAiException genAiException;
                    if (t instanceof GenAiException) {
                        genAiException = (GenAiException) t;
                    } else if (t instanceof zzau) {
                        zzau aiCoreException = (zzau) t;
                        genAiException = new GenAiException(aiCoreException, aiCoreException.zza);
                    } else {
                        String message;
                        genAiException = new GenAiException((message = t.getMessage()) == null ? "" : message, t);
                    }
                    zzub inferenceAction = zzub.SAPI_REWRITING_INFERENCE;
                    // Only inference failures log an event; failures under other actions are only
                    // converted.
                    if (action == inferenceAction) {
                        zzht logger = rewriter.zze;
                        zzba model = rewriter.zzg;
                        // -1 is reported when no model info has been loaded.
                        int modelVersion = model != null ? model.zzf : -1;
                        int errorCode = genAiException.zza;
                        Request$Builder builder = new Request$Builder();
                        zzxs details = new zzxs();
                        details.zza = logger.zza;
                        TooltipPopup popup = new TooltipPopup();
                        // The popup object only carries values: mContext gets the model version
                        // and mContentView the error category, and then it is wrapped in zzxn.
                        popup.mContext = modelVersion;
                        // Each listed code has its own category: -100 request too small, 4 request
                        // processing error, 15 response generation error, 501 not enough disk
                        // space, 604 needs system update, 7 cancelled, 8 not available, 9 busy, 11
                        // response processing error and 12 request too large. Any other code is
                        // logged as UNKNOWN_ERROR.
                        zzua errorType = errorCode != -100
                                ? errorCode != 4
                                ? errorCode != 15
                                ? errorCode != 501
                                ? errorCode != 604
                                ? errorCode != 7
                                ? errorCode != 8
                                ? errorCode != 9
                                ? errorCode != 11 ? errorCode != 12 ? zzua.UNKNOWN_ERROR : zzua.SAPI_REQUEST_TOO_LARGE
                                : zzua.SAPI_RESPONSE_PROCESSING_ERROR : zzua.SAPI_BUSY : zzua.SAPI_NOT_AVAILABLE
                                : zzua.SAPI_CANCELLED : zzua.SAPI_NEEDS_SYSTEM_UPDATE : zzua.SAPI_NOT_ENOUGH_DISK_SPACE
                                : zzua.SAPI_RESPONSE_GENERATION_ERROR : zzua.SAPI_REQUEST_PROCESSING_ERROR
                                : zzua.SAPI_REQUEST_TOO_SMALL;
                        zzaaa eventLogger = logger.zzb;
                        popup.mContentView = errorType;
                        details.zzb = new zzxn(popup);
                        builder.headers = new zzye(details);
                        eventLogger.zzc(new zzxs(builder), inferenceAction);
                    }
                    // Always returns a failed future, so the chain stays failed but now carries
                    // the mapped exception.
                    return zzqz.zzb(genAiException);
                }
            case 1:
                {
                    Rewriter rewriter = this.zza;
                    Mood$Companion inferenceOption = (Mood$Companion) zzb;
                    zzba model = (zzba) input;
                    // Wraps the option in a post-processing object, then hands the model and that
                    // wrapper to zzce after the client binding future, on the client executor.
                    zzb postProcessing = new zzb(inferenceOption);
                    zzcs client = rewriter.zzc;
                    return zzqz.zzf(client.zzs().zza(), new zzce(client, model, postProcessing), client.zzf);
                }
            default:
                {
                    Rewriter rewriter = this.zza;
                    AutoValue_RewritingRequest request = (AutoValue_RewritingRequest) zzb;
                    zzdo session = (zzdo) input;
                    String text = request.zza;
                    // A null text throws here, before any connection work starts.
                    if (text == null) {
                        throw new NullPointerException("Null message");
                    }
                    // The output type comes from the rewriter options, not from the request.
                    int outputType = rewriter.zzb.zzb;
                    // bit flags of the required request properties that have been set
                    byte flags = (byte) ((byte) ((byte) ((byte) ((byte) ((byte) 1 | 2) | 4) | 1) | 2) | 4);
                    if (flags == 7) {
                        zzdd inferenceRequest = new zzdd(text, outputType, null);
                        Object lock = session.zzh;
                        zzga connectionFuture;
                        // The labeled block lets the cached path break out past preparation while
                        // still leaving the synchronized section normally.
                        cached: {
                            // Holding the session lock makes checking and storing zzj and zzi a
                            // single step, so concurrent requests on one session share one
                            // preparation.
                            synchronized (lock) {
                                zzgz binding = session.zzi;
                                zzcs client = (zzcs) session.zze;
                                // reuse the prepared connection while the binding is unchanged
                                if (binding == client.zzs().zza()) {
                                    connectionFuture = session.zzj;
                                    if (connectionFuture != null) {
                                        break cached;
                                    }
                                }
                                zzsa config = session.zzf;
                                ListenableFuture prepared;
                                // When client.zzk is false, preparation is zzgl.zza. Otherwise the
                                // current binding is resolved, then passed through zzbk(2) with
                                // the model and zzbj(0) with the session config.
                                if (!client.zzk) {
                                    prepared = zzgl.zza;
                                } else {
                                    zzba model = session.zza;
                                    client.zzu();
                                    zzgz currentBinding = client.zzs().zza();
                                    int i = zzga.$r8$clinit;
                                    prepared = zzqz.zzf(zzqz.zzf(zzqz.zze(new zzgb(currentBinding), new zzca(), zzfy.INSTANCE),
                                            new zzbk(2, model), client.zzf), new zzbj(session, config, 0), session.zzb);
                                }
                                int i = zzga.$r8$clinit;
                                // A plain ListenableFuture is wrapped in zzgb so it can be chained
                                // like the others.
                                zzga preparedFuture = prepared instanceof zzga ? (zzga) prepared : new zzgb(prepared);
                                zzbk afterPrepare = new zzbk(0, session);
                                zzgr executor = session.zzb;
                                // zzbk(0) and then zzbk(1) run on the session executor. The
                                // resulting future and the current binding are stored so later
                                // calls can reuse them.
                                connectionFuture = zzqz.zzf(zzqz.zzf(preparedFuture, afterPrepare, executor), new zzbk(1, session), executor);
                                session.zzj = connectionFuture;
                                session.zzi = client.zzs().zza();
                                zzbv onDone = new zzbv(session);
                                zzfy directExecutor = zzfy.INSTANCE;
                                // zzbv runs through zzcv on the direct executor, so it runs on
                                // whichever thread completes the connection future.
                                connectionFuture.addListener(new zzcv(connectionFuture, 1, onDone), directExecutor);
                            }
                        }
                        // After the connection future succeeds, zzbj(1) sends the built request on
                        // the session executor; its result goes to zzl.
                        return zzqz.zzf(connectionFuture, new zzbj(session, inferenceRequest, 1), session.zzb);
                    }
                    StringBuilder missing = new StringBuilder();
                    if ((flags & 1) == 0) {
                        missing.append(" tone");
                    }
                    if ((flags & 2) == 0) {
                        missing.append(" overrideRequestKind");
                    }
                    if ((flags & 4) == 0) {
                        missing.append(" maxDecodeSteps");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                }
        }
    }
}
