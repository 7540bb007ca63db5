/*
 * Creates an on-device translator client from the given options, using factories held in the
 * shared MlKitContext. It copies the options into an event context and builds a TranslatorImpl
 * around the TranslateJni instance selected for those options. It then attaches a CloseGuard,
 * increments a counter on that TranslateJni, and logs a creation event. Finally it queues a timing
 * task on the stats executor before returning the client.
 */
package com.google.mlkit.nl.translate;

import androidx.appcompat.widget.TooltipPopup;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.internal.mlkit_translate.zzbw;
import com.google.android.gms.internal.mlkit_translate.zzoc;
import com.google.android.gms.internal.mlkit_translate.zzoq;
import com.google.android.gms.internal.mlkit_translate.zzte;
import com.google.android.gms.internal.mlkit_translate.zzud;
import com.google.android.gms.internal.mlkit_translate.zzvy;
import com.google.android.gms.measurement.internal.zzik;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.zzd;
import com.google.android.gms.tasks.zzw;
import com.google.common.util.concurrent.Futures;
import com.google.mlkit.common.sdkinternal.CloseGuard;
import com.google.mlkit.common.sdkinternal.CloseGuard$Factory;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.TranslatorImpl;
import com.google.mlkit.nl.translate.internal.TranslatorImpl$Factory;
import com.google.mlkit.nl.translate.internal.zzad;
import com.google.mlkit.nl.translate.internal.zzae;
import com.google.mlkit.nl.translate.internal.zzq;

import java.util.Date;
import java.util.concurrent.Executor;

import okhttp3.ConnectionPool$1;
import okhttp3.internal.OptionalMethod;

public abstract class Translation {
  public static TranslatorImpl getClient(TranslatorOptions translatorOptions) {
    TranslatorImpl$Factory factory =
        (TranslatorImpl$Factory)
            MlKitContext.getInstance().get(TranslatorImpl$Factory.class);
    // The two parts of eventsFactory and the option-based zzte are combined into the
    // OptionalMethod that TranslatorImpl uses to emit events, with the tag 5.
    zzq eventsFactory = factory.zzc;
    GmsLogger logger = new GmsLogger();
    logger.zza = translatorOptions.zza;
    logger.zzb = translatorOptions.zzb;
    zzte eventOptions = new zzte(logger);
    OptionalMethod events =
        new OptionalMethod(eventsFactory.zza, eventsFactory.zzb, eventOptions, 5);
    TranslatorImpl impl =
        new TranslatorImpl(
            translatorOptions,
            factory.zza,
            (TranslateJni) factory.zzb.get(translatorOptions),
            events,
            (Executor) factory.zze.zza.get(),
            factory.zzf);
    CloseGuard$Factory closeGuardFactory = factory.zzg;
    zzae eventLogger = factory.zzd;
    // The CloseGuard is assigned after the constructor returns because it needs the finished impl,
    // both as its owner and inside the ConnectionPool$1 callback.
    impl.zzj =
        new CloseGuard(
            impl, closeGuardFactory.zza, new ConnectionPool$1(22, impl), Futures.zzb());
    ((TranslateJni) impl.zze.get()).zza$1.incrementAndGet();
    // The creation event reuses the zzte stored in impl.zzf when impl was built, and it is sent
    // tagged ON_DEVICE_TRANSLATOR_CREATE.
    OptionalMethod creationEvents = impl.zzf;
    zzoc creationEvent = new zzoc(new zzbw());
    TooltipPopup popup = new TooltipPopup();
    popup.mContentView = (zzte) creationEvents.methodParams;
    popup.mContext = creationEvent;
    creationEvents.zzA(popup, zzoq.ON_DEVICE_TRANSLATOR_CREATE);
    zzvy stats = eventLogger.zza;
    // The start value, the current time, the timer and a completion source are bundled into zzik
    // and run on the stats executor. The completion task's listener, zzad, is registered on that
    // same executor.
    long startTime = zzvy.zza;
    Date now = new Date(System.currentTimeMillis());
    zzud timer = new zzud();
    timer.zzg();
    TaskCompletionSource completion = new TaskCompletionSource();
    zzik statsTask = new zzik(stats, now, startTime, timer, completion);
    Executor statsExecutor = stats.zze;
    statsExecutor.execute(statsTask);
    zzw completionTask = completion.zza;
    completionTask.zzb.zza(new zzd(statsExecutor, new zzad(stats, 1), new zzw(), 6));
    completionTask.zzi();
    return impl;
  }
}
