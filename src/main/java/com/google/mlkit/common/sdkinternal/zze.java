/*
 * Runs one of thirteen tasks, picked by the $r8$classId value given to a constructor; the Object
 * slots zza_3, zzc and zzd carry that task's inputs, and each branch casts them to the types it
 * expects. Branches report a CloseGuard left unclosed, post a callable's result to a Handler,
 * schedule a transport event, forward measurement events and properties to a service, fetch a URL
 * and report through zzb, fetch an app instance id, send default event parameters, finish a job
 * and build DictionaryStats. The constructor used decides which slot gets which argument, so it
 * must match the branch that reads them.
 */
package com.google.mlkit.common.sdkinternal;

import android.app.Service;
import android.app.job.JobParameters;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.provider.CallbackWrapper;
import androidx.core.provider.FontRequestWorker$1;
import androidx.core.provider.FontRequestWorker$2;
import androidx.core.util.AtomicFile;
import androidx.emoji2.text.MetadataRepo;

import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.runtime.AutoValue_EventInternal;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.internal.measurement.zzad;
import com.google.android.gms.internal.measurement.zzb;
import com.google.android.gms.internal.measurement.zzcx;
import com.google.android.gms.internal.measurement.zzdo;
import com.google.android.gms.internal.measurement.zzfr$zzd;
import com.google.android.gms.internal.mlkit_common.zzmm;
import com.google.android.gms.internal.mlkit_common.zzmp;
import com.google.android.gms.internal.mlkit_common.zzmv;
import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgo;
import com.google.android.gms.measurement.internal.zzgr;
import com.google.android.gms.measurement.internal.zzhl;
import com.google.android.gms.measurement.internal.zzhv;
import com.google.android.gms.measurement.internal.zzhy;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzje$zza;
import com.google.android.gms.measurement.internal.zzji;
import com.google.android.gms.measurement.internal.zzk;
import com.google.android.gms.measurement.internal.zzle;
import com.google.android.gms.measurement.internal.zzlf;
import com.google.android.gms.measurement.internal.zzls;
import com.google.android.gms.measurement.internal.zznc;
import com.google.android.gms.measurement.internal.zznv;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.measurement.internal.zzon;
import com.google.android.gms.measurement.internal.zzu;
import com.google.android.gms.tasks.zzc;
import com.google.android.gms.tasks.zzw;

import helium314.keyboard.latin.dictionary.DictionaryStats;
import helium314.keyboard.latin.dictionary.ExpandableBinaryDictionary;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import okhttp3.ConnectionPool$1;
import okhttp3.internal.OptionalMethod;

public final class zze implements Runnable {
    public final int $r8$classId;
    /**
     * Untyped slots whose meaning depends on the branch; a wrong type only fails with a
     * ClassCastException when run reaches the cast.
     */
    public Object zza_3;
    public Object zzc;
    public Object zzd;

    public zze(int i) {
        this.$r8$classId = i;
    }

    /**
     * Kind 8 runs while holding the AtomicReference's monitor, and the reference ends up holding
     * the fetched id, or null when consent is denied. The finally block calls notify even after
     * the early return for a missing service or after a RemoteException, so a waiter is woken in
     * every case and then reads whatever value the reference holds.
     */
    private final void run$com$google$android$gms$measurement$internal$zzlz() {
        AtomicReference reference = (AtomicReference) this.zza_3;
        synchronized (reference) {
            zzls client = (zzls) this.zzd;
            try {
                // The id is fetched only when zzje$zza.ANALYTICS_STORAGE consent is granted;
                // otherwise both cached copies are cleared and the reference is set to null.
                if (client.zzk().zzo().zza(zzje$zza.ANALYTICS_STORAGE)) {
                    zzgb service = client.zzb;
                    if (service == null) {
                        client.zzj().zzd.zza("Failed to get app instance id");
                        return;
                    }
                    // The result is stored before it is read back, so the waiter receives it even
                    // when the service returns null; only a non-null id is cached through zzm and
                    // zzk.
                    reference.set(service.zzb((zzo) this.zzc));
                    String instanceId = (String) reference.get();
                    if (instanceId != null) {
                        client.zzm().zzc(instanceId);
                        client.zzk().zze.zza(instanceId);
                    }
                    client.zzar$1();
                    return;
                }
                client.zzj().zzi.zza("Analytics storage consent denied; will not get app instance id");
                client.zzm().zzc(null);
                client.zzk().zze.zza(null);
                reference.set(null);
            } catch (RemoteException e) {
                client.zzj().zzd.zza(e, "Failed to get app instance id");
            } finally {
                // Wakes whoever waits on the reference for the result.
                reference.notify();
            }
        }
    }

    @Override
    public final void run() {
        // The kind id picks which of the merged tasks runs.
        switch (this.$r8$classId) {
            case 0: {
                // Kind 0: if the guard's flag is still false, the leak is logged and a
                // HANDLE_LEAKED event is queued; closeAction then runs in both cases.
                CloseGuard closeGuard = (CloseGuard) this.zza_3;
                zzsh eventLogger = (zzsh) this.zzc;
                ConnectionPool$1 closeAction = (ConnectionPool$1) this.zzd;
                if (!closeGuard.zza.get()) {
                    String str = closeGuard.zzb;
                    Locale locale = Locale.ENGLISH;
                    Log.e("MlKitCloseGuard", str + " has not been closed");
                    MetadataRepo builder = new MetadataRepo();
                    com.google.android.gms.tasks.zza options = new com.google.android.gms.tasks.zza(3, false);
                    zzmm[] values = zzmm.values();
                    zzmm errorCode = zzmm.UNKNOWN;
                    // Takes the first zzmm constant whose zzd equals 1 and keeps UNKNOWN if none
                    // matches; for example, with zzd values 0, 1, 1 the second constant is chosen
                    // and the loop stops there.
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].zzd == 1) {
                            errorCode = values[i];
                            break;
                        }
                    }
                    options.zza_3 = errorCode;
                    builder.mTypeface = new zzmp(options);
                    CallbackWrapper callbackWrapper = new CallbackWrapper(builder);
                    zzmv eventType = zzmv.HANDLE_LEAKED;
                    zzw versionTask = eventLogger.zzg;
                    // The version task's result is used only when the task reports success;
                    // otherwise the version comes from LibraryVersion.zzb.getVersion with
                    // eventLogger.zzi.
                    String version = versionTask.isSuccessful()
                            ? (String) versionTask.getResult()
                            : LibraryVersion.zzb.getVersion(eventLogger.zzi);
                    // The log event is handed to zzh.INSTANCE rather than sent here, so run goes
                    // straight on to closeAction.
                    zzh.INSTANCE.execute(new zzk(eventLogger, callbackWrapper, eventType, version, 3));
                }
                closeAction.run();
                return;
            }
            case 1: {
                // Kind 1: runs the callable on the current thread, then posts a zzc built from the
                // callback and the result to the Handler, so that runnable executes on the
                // Handler's thread.
                Object obj = null;
                try {
                    obj = ((FontRequestWorker$1) this.zza_3).call();
                } catch (Exception unused) {
                    // A failed call hands on a null result.
                }
                FontRequestWorker$2 callback = (FontRequestWorker$2) this.zzc;
                ((Handler) this.zzd).post(new zzc(callback, 4, obj));
                return;
            }
            case 2: {
                // Kind 2: looks up the backend registered under the context's backend name; a
                // found backend decorates the event, which is then passed to runCriticalSection on
                // the scheduler's guard. An unregistered name or any caught Exception ends only as
                // a logged warning, and the event goes nowhere else.
                DefaultScheduler defaultScheduler = (DefaultScheduler) this.zza_3;
                AutoValue_TransportContext transportContext = (AutoValue_TransportContext) this.zzc;
                String backendName = transportContext.backendName;
                AutoValue_EventInternal event = (AutoValue_EventInternal) this.zzd;
                Logger logger = DefaultScheduler.LOGGER;
                try {
                    TransportBackend transportBackend = defaultScheduler.backendRegistry.get(backendName);
                    if (transportBackend != null) {
                        AutoValue_EventInternal decorated = ((CctTransportBackend) transportBackend).decorate(event);
                        SynchronizationGuard synchronizationGuard = defaultScheduler.guard;
                        // Bundles the scheduler, the context and the decorated event, not the
                        // original, with kind 23 into the object given to runCriticalSection.
                        AtomicFile atomicFile = new AtomicFile(defaultScheduler, transportContext, decorated, 23);
                        ((SQLiteEventStore) synchronizationGuard).runCriticalSection(atomicFile);
                    } else {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        IllegalArgumentException illegalArgumentException = new IllegalArgumentException(message);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }
            case 3: {
                // Kind 3: calls zzr on the service's zza first, then calls zza when
                // property.zzc.zza() is null and zzb otherwise, each with the app info.
                zzo appInfo = (zzo) this.zzc;
                zzic service = (zzic) this.zzd;
                service.zza.zzr();
                zzae property = (zzae) this.zza_3;
                if (property.zzc.zza() == null) {
                    service.zza.zza(property, appInfo);
                } else {
                    service.zza.zzb(property, appInfo);
                }
                return;
            }
            case 4: {
                // Kind 4: may rename the event, then lets the EES evaluator inspect it when the
                // app has an active config and a loaded evaluator; every outcome ends in one or
                // more service.zzd calls with the app info.
                zzic service = (zzic) this.zzd;
                zznv manager = service.zza;
                zzbf event = (zzbf) this.zza_3;
                String originalName = event.zza;
                zzbe params = event.zzb;
                // A _cmp event with non-empty params whose _cis is referrer broadcast or referrer
                // API is rebuilt as _cmpx with the same params, origin and timestamp; a _cis with
                // any other value keeps the name _cmp.
                if ("_cmp".equals(originalName) && params != null) {
                    BaseBundle baseBundle = params.zza;
                    if (baseBundle.size() != 0) {
                        String string = baseBundle.getString("_cis");
                        if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                            manager.zzj().zzj.zza(event.toString(), "Event has been filtered ");
                            zzbe filteredParams = event.zzb;
                            String origin = event.zzc;
                            long timestamp = event.zzd;
                            event = new zzbf("_cmpx", filteredParams, origin, timestamp);
                        }
                    }
                }
                // Read after the possible rename, so the logs, the name mapping and the evaluator
                // all see _cmpx rather than _cmp.
                String eventName = event.zza;
                zzo appInfo = (zzo) this.zzc;
                zzhl configStore = manager.zzb;
                zzgr converter = manager.zzh_2;
                zznv.zza(configStore);
                String appId = appInfo.zza;
                // An empty app id, or a config that is missing or whose zza() is 0, skips EES and
                // falls through to the plain forward at the end.
                if (!TextUtils.isEmpty(appId)) {
                    zzfr$zzd config = (zzfr$zzd) configStore.zzh.get(appId);
                    if (config != null && config.zza() != 0) {
                        manager.zzj().zzl.zza(appId, "EES config found for");
                        zzhl store = manager.zzb;
                        zznv.zza(store);
                        zzb evaluator = TextUtils.isEmpty(appId) ? null : (zzb) store.zza_2.get(appId);
                        // A config is present but no evaluator is cached under the app id, so the
                        // event is forwarded unchanged.
                        if (evaluator == null) {
                            manager.zzj().zzl.zza(appId, "EES not loaded for");
                            service.zzd(event, appInfo);
                            return;
                        }
                        boolean applied;
                        try {
                            zznv.zza(converter);
                            // The evaluator gets the params converted to a map, the timestamp, and
                            // the name mapped through zzji.zza, falling back to the original name
                            // when the mapping yields null.
                            HashMap map = zzgr.zza(event.zzb.zzb(), true);
                            String mappedName = zzji.zza(eventName, zzji.zzc, zzji.zza_2);
                            String evaluatedName = mappedName == null ? eventName : mappedName;
                            applied = evaluator.zza(new zzad(evaluatedName, event.zzd, map));
                        } catch (com.google.android.gms.internal.measurement.zzc unused) {
                            manager.zzj().zzd.zza("EES error. appId, eventName", appInfo.zzb, eventName);
                            applied = false;
                        }
                        if (!applied) {
                            manager.zzj().zzl.zza(eventName, "EES was not applied to event");
                            service.zzd(event, appInfo);
                            return;
                        }
                        OptionalMethod state = evaluator.zza;
                        // When the zzad values held in methodName and returnType of evaluator.zza
                        // differ, the event was edited; the edited zzad is converted back and
                        // forwarded in place of the original.
                        if (!((zzad) state.methodName).equals((zzad) state.returnType)) {
                            manager.zzj().zzl.zza(eventName, "EES edited event");
                            zznv.zza(converter);
                            service.zzd(zzgr.zza((zzad) evaluator.zza.methodName), appInfo);
                        } else {
                            service.zzd(event, appInfo);
                        }
                        // Events listed in methodParams are forwarded after the main event, one
                        // zzd call each in list order; for example, two created events give three
                        // zzd calls in total.
                        if (!((ArrayList) evaluator.zza.methodParams).isEmpty()) {
                            ArrayList createdEvents = (ArrayList) evaluator.zza.methodParams;
                            int size = createdEvents.size();
                            for (int i = 0; i < size; i++) {
                                zzad created = (zzad) createdEvents.get(i);
                                manager.zzj().zzl.zza(created.zzb, "EES logging created event");
                                zznv.zza(converter);
                                service.zzd(zzgr.zza(created), appInfo);
                            }
                        }
                        return;
                    }
                }
                service.zzd(event, appInfo);
                return;
            }
            case 5: {
                zzic service = (zzic) this.zzd;
                service.zza.zzr();
                service.zza.zza((zzbf) this.zza_3, (String) this.zzc);
                return;
            }
            case 6: {
                // Kind 6 follows kind 3 for a zzon property: when property.zza() is null only
                // property.zza is passed on, otherwise the whole property is.
                zzo appInfo = (zzo) this.zzc;
                zzic service = (zzic) this.zzd;
                service.zza.zzr();
                zzon property = (zzon) this.zza_3;
                if (property.zza() == null) {
                    service.zza.zza(property.zza, appInfo);
                } else {
                    service.zza.zza(property, appInfo);
                }
                return;
            }
            case 7: {
                // Kind 7: calls zzr on the uploader's worker, fetches the URL, disconnects and
                // then reports through zzb exactly once on every path. An IOException is reported
                // with no body, any other Throwable with neither error nor body and is then
                // rethrown, and success is reported with the body.
                zzhv worker = ((zzhy) ((zzle) this.zzd).isRunning$delegate).zzl;
                zzhy.zza(worker);
                worker.zzr();
                // These defaults stay in place if the failure comes before the response arrives,
                // so zzb then reports code 0 and null headers.
                int responseCode = 0;
                Map<String, List<String>> headers = null;
                HttpURLConnection httpURLConnection = null;
                byte[] body;
                try {
                    URL url = (URL) this.zza_3;
                    synchronized (zzcx.class) {
                    }
                    URLConnection urlConnection = url.openConnection();
                    // A URL whose connection is not HTTP, such as a file URL, becomes an
                    // IOException and is reported like a network failure.
                    if (!(urlConnection instanceof HttpURLConnection)) {
                        throw new IOException("Failed to obtain HTTP connection");
                    }
                    httpURLConnection = (HttpURLConnection) urlConnection;
                    httpURLConnection.setDefaultUseCaches(false);
                    httpURLConnection.setConnectTimeout(60000);
                    httpURLConnection.setReadTimeout(61000);
                    // Redirects are not followed, so a 3xx response is reported with its own code
                    // and headers.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setDoInput(true);
                    responseCode = httpURLConnection.getResponseCode();
                    headers = httpURLConnection.getHeaderFields();
                    body = zzle.zza$1(httpURLConnection);
                } catch (IOException e) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    zzb(responseCode, e, null, headers);
                    return;
                } catch (Throwable t) {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    zzb(responseCode, null, null, headers);
                    throw t;
                }
                httpURLConnection.disconnect();
                zzb(responseCode, null, body, headers);
                return;
            }
            case 8:
                run$com$google$android$gms$measurement$internal$zzlz();
                return;
            case 9: {
                // Kind 9: the same consent and fetch steps as kind 8, but the result goes to the
                // callback through client.zzq().zza. That call sits in finally, so the callback
                // receives null after denied consent, a missing service or a RemoteException.
                zzo appInfo = (zzo) this.zza_3;
                zzdo callback = (zzdo) this.zzc;
                zzls client = (zzls) this.zzd;
                String instanceId = null;
                try {
                    if (client.zzk().zzo().zza(zzje$zza.ANALYTICS_STORAGE)) {
                        zzgb service = client.zzb;
                        if (service == null) {
                            client.zzj().zzd.zza("Failed to get app instance id");
                            return;
                        }
                        instanceId = service.zzb(appInfo);
                        if (instanceId != null) {
                            client.zzm().zzc(instanceId);
                            client.zzk().zze.zza(instanceId);
                        }
                        client.zzar$1();
                        return;
                    }
                    client.zzj().zzi.zza("Analytics storage consent denied; will not get app instance id");
                    client.zzm().zzc(null);
                    client.zzk().zze.zza(null);
                } catch (RemoteException e) {
                    client.zzj().zzd.zza(e, "Failed to get app instance id");
                } finally {
                    client.zzq().zza(instanceId, callback);
                }
                return;
            }
            case 10: {
                // Kind 10: sends the Bundle in zzc with the app info to the service; a missing
                // service or a RemoteException is only logged, and the bundle is not sent again.
                zzo appInfo = (zzo) this.zza_3;
                zzls client = (zzls) this.zzd;
                zzgb service = client.zzb;
                if (service == null) {
                    client.zzj().zzd.zza("Failed to send default event parameters to service");
                    return;
                }
                try {
                    service.zza_2((Bundle) this.zzc, appInfo);
                    return;
                } catch (RemoteException e) {
                    client.zzj().zzd.zza(e, "Failed to send default event parameters to service");
                    return;
                }
            }
            case 11: {
                // Kind 11: logs, then hands the job parameters to the Service kept in the holder's
                // zza_3, which must also be a zznc or the cast fails.
                com.google.android.gms.tasks.zza holder = (com.google.android.gms.tasks.zza) this.zza_3;
                zzgo log = (zzgo) this.zzc;
                JobParameters jobParameters = (JobParameters) this.zzd;
                log.zzl.zza("AppMeasurementJobService processed last upload request.");
                ((zznc) (Service) holder.zza_3).zza(jobParameters);
                return;
            }
            default: {
                // Any other kind, including kind 12 from the dictionary constructor, sets on the
                // target a new DictionaryStats built from the file, with the name passed as both
                // string arguments.
                MetadataRepo target = (MetadataRepo) this.zza_3;
                String name = (String) this.zzc;
                File file = (File) this.zzd;
                target.set(new DictionaryStats(file, name, name));
                return;
            }
        }
    }

    /**
     * Packages a fetch outcome into a zzlf with this runnable as its zza and passes it to the
     * worker's zzb; the worker is taken from the zzle in zzd, so this only works for kind 7
     * objects.
     */
    public void zzb(int responseCode, IOException error, byte[] body, Map headers) {
        zzhv worker = ((zzle) this.zzd).zzl();
        zzlf result = new zzlf(0);
        result.zza = this;
        result.zzb = responseCode;
        result.zzc = error;
        result.zzd = body;
        worker.zzb(result);
    }

    public zze(Object first, Object second, Object third, int i) {
        this.$r8$classId = i;
        this.zza_3 = first;
        this.zzc = second;
        this.zzd = third;
    }

    /**
     * The first argument goes to zzd and the next two to zza_3 and zzc; the boolean only selects
     * this signature and is never read.
     */
    public zze(Object owner, Object first, Object second, int i, boolean reordered) {
        this.$r8$classId = i;
        this.zza_3 = first;
        this.zzc = second;
        this.zzd = owner;
    }

    /**
     * Kind 7 constructor: the name is checked with zzah.checkNotEmpty but not stored; the URL and
     * the callback fill zza_3 and zzc.
     */
    public zze(zzle uploader, String name, URL url, zzu callback) {
        this.$r8$classId = 7;
        this.zzd = uploader;
        zzah.checkNotEmpty(name);
        this.zza_3 = url;
        this.zzc = callback;
    }

    public zze(ExpandableBinaryDictionary dictionary, MetadataRepo target, String name, File file) {
        this.$r8$classId = 12;
        this.zza_3 = target;
        this.zzc = name;
        this.zzd = file;
    }
}
