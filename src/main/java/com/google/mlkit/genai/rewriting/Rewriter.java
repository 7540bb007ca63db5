/*
 * Drives one on-device rewriting client. The constructor builds the client and logger from the
 * options, maps the language to a feature id and logs a create event. runInference uses the
 * session cached in zzf, or else loads model info through zzk and turns it into a session with
 * zzm. It then chains zzh to send the request and zzl to build the result, all on the client
 * executor. zzi maps any failure to GenAiException. The zza flag is set at creation and on close,
 * and zzl clears it after reporting a result.
 */
package com.google.mlkit.genai.rewriting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.google.android.gms.internal.mlkit_common.zzqz;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzar;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzas;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzay;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzba;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzbz;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzca;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzcs;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzdo;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzfl;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzfw;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzfy;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzga;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzgb;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzgs;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzgz;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzht;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzub;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzxs;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzxw;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzxy;
import com.google.android.gms.internal.mlkit_genai_rewriting.zzyb;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.genai.common.GenAiException;

import helium314.keyboard.latin.utils.LogLine$$ExternalSyntheticApiModelOutline0;

import java.time.Duration;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Request$Builder;

public final class Rewriter {
    // AICore client
    public final zzcs zzc;
    // model info, once loaded
    public volatile zzba zzg;
    // set on creation and close, cleared after the next inference; reported with each result
    public boolean zza;
    // AICore feature id for the requested language
    public final int zzd;
    public final AutoValue_RewriterOptions zzb;
    // inference session, reused when present
    public zzdo zzf;
    // event logger
    public final zzht zze;

    /**
     * Throws NullPointerException for a null context and IllegalArgumentException for a language
     * outside 0 to 8; the language check runs after the client and logger have been built.
     */
    public Rewriter(AutoValue_RewriterOptions options) {
        Context context = options.zza;
        int language = options.zzc;
        // The worker pool creates threads on demand, and the scheduler has one thread; each pool
        // names its threads through a zzas factory.
        ExecutorService workerExecutor = Executors.newCachedThreadPool(new zzas("AiCoreClientWorker"));
        ScheduledExecutorService schedulerExecutor = Executors.newScheduledThreadPool(1, new zzas("AiCoreClientScheduler"));
        if (context == null) {
            throw new NullPointerException("Null context");
        }
        zzar callbackExecutor = zzar.zza;
        if (callbackExecutor == null) {
            throw new NullPointerException("Null callbackExecutor");
        }
        if (workerExecutor == null) {
            throw new NullPointerException("Null workerExecutor");
        }
        byte requiredSet = (byte) 1;
        if (Duration.ZERO == null) {
            throw new NullPointerException("Null autoUnbindTimeoutMs");
        }
        if (schedulerExecutor == null) {
            throw new NullPointerException("Null autoUnbindScheduledExecutor");
        }
        // bit flags of the required config properties that have been set
        byte flags = (byte) (requiredSet | 2);
        // The auto-unbind timeout comes from this helper, and a null result stops construction.
        Duration autoUnbindTimeout = LogLine$$ExternalSyntheticApiModelOutline0.m$1();
        if (autoUnbindTimeout == null) {
            throw new NullPointerException("Null autoUnbindTimeoutMs");
        }
        // Both required bits must be set before the client config is built; otherwise the message
        // below names each missing property.
        if (flags == 3) {
            zzay config = new zzay(context, workerExecutor, callbackExecutor, autoUnbindTimeout, schedulerExecutor);
            zzcs client = new zzcs(config);
            zzht logger = new zzht(options);
            // Starts true, so the first result logged after creation carries the flag.
            this.zza = true;
            this.zzb = options;
            this.zzc = client;
            this.zze = logger;
            int featureId;
            // Each language code from 0 to 8 maps to one feature id, for example 7 to 625. Any
            // other code throws before the create event is logged.
            switch (language) {
                case 0:
                    featureId = 607;
                    break;
                case 1:
                    featureId = 608;
                    break;
                case 2:
                    featureId = 609;
                    break;
                case 3:
                    featureId = 610;
                    break;
                case 4:
                    featureId = 611;
                    break;
                case 5:
                    featureId = 612;
                    break;
                case 6:
                    featureId = 613;
                    break;
                case 7:
                    featureId = 625;
                    break;
                case 8:
                    featureId = 639;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported language: " + language);
            }
            this.zzd = featureId;
            // The create event carries the logger's zza value in a zzyb body and is logged under
            // SAPI_REWRITING_CREATE.
            Request$Builder builder = new Request$Builder();
            zzxw details = new zzxw();
            details.zza = this.zze.zza;
            builder.body = new zzyb(details);
            zzxs event = new zzxs(builder);
            this.zze.zzb.zzc(event, zzub.SAPI_REWRITING_CREATE);
            return;
        }
        StringBuilder missing = new StringBuilder();
        if ((flags & 1) == 0) {
            missing.append(" bindImportantEnabled");
        }
        if ((flags & 2) == 0) {
            missing.append(" autoDownloadEnabled");
        }
        throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
    }

    /**
     * Releases the client through zzt, then sets zza again so the next logged result carries the
     * flag. The close details go into the builder's tag as zzxy, not into its body as at creation.
     */
    public final void close() {
        this.zzc.zzt();
        this.zza = true;
        Request$Builder builder = new Request$Builder();
        zzxw details = new zzxw();
        zzht logger = this.zze;
        details.zza = logger.zza;
        builder.tag = new zzxy(details);
        zzxs event = new zzxs(builder);
        logger.zzb.zzc(event, zzub.SAPI_REWRITING_CLOSE);
    }

    // Maps failures of the given future to GenAiException, logging them for inference.
    public final zzfl zzi(zzfw future, zzub action) {
        zzh errorMapper = new zzh(this, action, 0);
        Executor executor = this.zzc.zzf;
        // Holds the source future, the Throwable class and the case-0 mapper, and runs as a
        // listener of the source future.
        zzfl resultFuture = new zzfl();
        resultFuture.zza = future;
        resultFuture.zzb = Throwable.class;
        resultFuture.zzc = errorMapper;
        executor.getClass();
        // executor.getClass() throws if the client executor is null. The direct executor is used
        // as is; any other executor is first wrapped with resultFuture in zzgs.
        future.addListener(resultFuture, executor != zzfy.INSTANCE ? new zzgs(executor, resultFuture) : executor);
        return resultFuture;
    }

    /**
     * Synchronized so concurrent callers do not start parallel loads. Cached model info in zzg is
     * returned at once. Otherwise an AICore package that is missing or below version code 193575
     * fails the future with GenAiException code -101. An eligible client is bound, and the binding
     * is passed through zzca, zzbz with this feature id, and zzm in turn.
     */
    public final synchronized ListenableFuture zzk() {
        if (this.zzg != null) {
            return zzqz.zzc(this.zzg);
        }
        zzcs client = this.zzc;
        Context context = client.zza;
        // AICore must be installed in a recent enough version
        int eligible;
        try {
            // A missing package and an older version both leave eligible at 0.
            if (context.getPackageManager().getPackageInfo("com.google.android.aicore", 0).versionCode >= 193575) {
                eligible = 1;
            } else {
                eligible = 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            eligible = 0;
        }
        if (eligible == 0) {
            return zzqz.zzb(new GenAiException(null, -101));
        }
        int featureId = this.zzd;
        this.zzb.getClass();
        client.zzu();
        zzgz binding = client.zzs().zza();
        // triggers class initialization
        int i = zzga.$r8$clinit;
        // The zzca step runs on the direct executor; the zzbz and zzm steps run on the client
        // executor.
        return zzqz.zze(zzqz.zzf(zzqz.zze(new zzgb(binding), new zzca(), zzfy.INSTANCE), new zzbz(featureId), client.zzf),
                new zzm(this, 0), client.zzf);
    }

    public final zzfl runInference(AutoValue_RewritingRequest request) {
        // The start time is taken before any model or session work, so the latency zzl logs
        // includes loading and preparation.
        long startTimeMs = SystemClock.elapsedRealtime();
        AtomicLong counter = new AtomicLong();
        zzdo session = this.zzf;
        zzcs client = this.zzc;
        // A cached session is wrapped in an already-completed future; otherwise model info from
        // zzk goes through zzm(1). Then zzh(2) sends the request, zzl builds the result, and zzi
        // maps any failure under the inference action, so errors are logged.
        return zzi(zzqz.zze(zzqz.zzf(session != null ? zzqz.zzc(session) : zzqz.zze(zzk(), new zzm(this, 1), client.zzf),
                new zzh(this, request, counter, startTimeMs), client.zzf), new zzl(this, request, counter, startTimeMs),
                client.zzf), zzub.SAPI_REWRITING_INFERENCE);
    }
}
