/*
 * Holds the Context, executors and idle timeout used by a single, lazily created zzcr connection,
 * with zzl guarding the connection and timer fields. zzs returns the connection, creating and
 * binding one when none exists, and restarts the idle timer on every call. zzt, also reached
 * through close, unbinds the connection, clears it and cancels the timer, so the next zzs binds
 * again.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.content.ComponentName;
import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class zzcs implements zzap {
  public static final ComponentName zzd = new ComponentName("com.google.android.aicore", "com.google.android.apps.aicore.service.multiuser.AiCoreMultiUserService");

  public static final ComponentName zze = new ComponentName(zzd.getPackageName(), "com.google.android.apps.aicore.service.AiCoreService");

  public final zzgr zzf;

  public final ScheduledExecutorService zzj;

  public final Executor zzg;

  public final Context zza;

  public final Object zzl;

  public final long zzi;

  public zzcr zzm;

  public ScheduledFuture zzn;

  public final boolean zzk;

  public final boolean zzh;

  public zzcs(zzay options) {
    this.zzl = new Object();
    this.zza = options.zza;
    ExecutorService executor = options.zzb;
    zzgr aICoreExecutor;
    // An executor already of type zzgr is used as is; a ScheduledExecutorService is wrapped in
    // zzgw and any other executor in zzgt.
    if (executor instanceof zzgr) {
      aICoreExecutor = (zzgr) executor;
    } else {
      if (executor instanceof ScheduledExecutorService) {
        aICoreExecutor = new zzgw((ScheduledExecutorService) executor);
      } else {
        aICoreExecutor = new zzgt(executor);
      }
    }
    this.zzf = aICoreExecutor;
    this.zzg = options.zzc;
    // Always true here, so zzcr binds with flags 65.
    this.zzh = true;
    this.zzi = options.zze.toMillis();
    this.zzj = options.zzf;
    this.zzk = true;
  }

  @Override
  public final void close() {
    this.zzt();
  }

  public final zzcr zzs() {
    zzcr connection;
    synchronized (this.zzl) {
      this.zzu();
      connection = this.zzm;
      if (connection == null) {
        connection = new zzcr(this);
        this.zzm = connection;
        connection.zzd();
      }
    }
    return connection;
  }

  public final void zzt() {
    synchronized (this.zzl) {
      zzcr connection = this.zzm;
      if (connection != null) {
        connection.zzf();
        this.zzm = null;
      }
      if (this.zzn != null) {
        this.zzn.cancel(false);
        this.zzn = null;
      }
    }
  }

  public final void zzu() {
    long millis = this.zzi;
    // A timeout of zero or below disables the timer; with 5000, each call schedules zzbt 5 seconds
    // ahead and replaces the earlier task.
    if (millis <= 0L) {
      return;
    }
    synchronized (this.zzl) {
      if (this.zzn != null) {
        this.zzn.cancel(false);
      }
      zzbt timeoutTask = new zzbt(1, this);
      this.zzn = this.zzj.schedule(timeoutTask, millis, TimeUnit.MILLISECONDS);
    }
  }

}
