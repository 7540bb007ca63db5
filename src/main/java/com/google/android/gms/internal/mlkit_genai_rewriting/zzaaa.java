/*
 * Gathers per-app context for logging genai-rewriting events. The constructor records the package
 * name and app version and starts two background tasks on MLTaskExecutor: one built from this
 * object and one from the SharedPrefManager. It also resolves a dynamite module id from a static
 * name map, or -1. zzc later reads the first task's result as a version string, without waiting
 * for it, and hands the builder, event and version to an executor.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.content.Context;

import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.mlkit.common.sdkinternal.CommonUtils;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.SharedPrefManager;

import java.util.HashMap;

public final class zzaaa {
    public static zzfc zza;
    /**
     * A one-entry map from module keys to package-style names, used to look up the module for
     * "genai-rewriting".
     */
    public static final zzfh zzb = zzfh.zzg(1, new Object[]{"optional-module-barcode", "com.google.android.gms.vision.barcode"}, null);
    public final zzzw zze;
    public final int zzj;
    public final String zzi;
    public final String zzc;
    public final String zzd;
    public final SharedPrefManager zzf;
    public final com.google.android.gms.tasks.zzw zzg;
    public final com.google.android.gms.tasks.zzw zzh_2;

    public zzaaa(
            Context context, 
            SharedPrefManager prefManager, 
            zzzw config) {
        new HashMap();
        new HashMap();
        this.zzc = context.getPackageName();
        this.zzd = CommonUtils.getAppVersion(context);
        this.zzf = prefManager;
        this.zze = config;
        zzsa.zza$1();
        this.zzi = "genai-rewriting";
        // Scheduled at construction, so the result may not be ready when zzc first runs.
        this.zzg = MLTaskExecutor.getInstance()
                .scheduleCallable(new zzzy(0, this));
        this.zzh_2 = MLTaskExecutor.getInstance()
                .scheduleCallable(new zzzy(1, prefManager));
        zzfh modules = zzb;
        // If the key is absent, no module lookup is attempted and zzj stays -1.
        if (modules.containsKey("genai-rewriting")) {
            this.zzj = DynamiteModule.zza(
                    context, (String) modules.get("genai-rewriting"), false);
        } else {
            this.zzj = -1;
        }
    }

    public final void zzc(zzxs rewriteBuilder, zzub event) {
        com.google.android.gms.tasks.zzw task = this.zzg;
        // If the task has not completed successfully yet, for example when it is still running,
        // the version comes from LibraryVersion under the "genai-rewriting" name instead.
        String version = task.isSuccessful()
                ? (String) task.getResult()
                : LibraryVersion.zzb.getVersion(this.zzi);
        com.google.mlkit.common.sdkinternal.zzh.INSTANCE
                .execute(new com.google.android.gms.measurement.internal.zzk(this, rewriteBuilder, event, version, 5));
    }
}
