/*
 * Binds to a remote service and exposes the outcome as a zzgz future, which the zzc_2 lock guards
 * together with the FullyDrawnReporter in zza. The constructor and zze install a fresh future and
 * reporter, and zzd starts binding. For the zzcs.zze component, onServiceConnected completes the
 * future through zzg with a zzaz holding the service and reporter; for zzcs.zzd it first sends a
 * zzcq callback to a provider. Binding errors go through zzh, which fails the future and has the
 * owning zzcs tear down.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.activity.FullyDrawnReporter;

import com.google.android.gms.internal.common.zza;

public final class zzcr implements ServiceConnection {
  public final zzcs zzb;

  public final Object zzc_2;

  public zzgz zzd;

  public FullyDrawnReporter zza;

  public zzcr(zzcs adapter) {
    this.zzb = adapter;
    this.zzc_2 = new Object();
    this.zza = new FullyDrawnReporter();
    this.zze();
  }

  @Override
  public final void onBindingDied(ComponentName name) {
    this.zzh(zzau.zzb(603, "AiCore service binding died.", null));
  }

  @Override
  public final void onNullBinding(ComponentName name) {
    this.zzh(zzau.zzb(605, "AiCore service returns null on binding.", null));
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder) {
    if (com.google.android.gms.internal.mlkit_common.zzqn.zza(name, zzcs.zzd)) {
      // Reading the synthetic field forces class initialization.
      int providerInit = zzj.$r8$clinit;
      zzk provider;
      if (binder == null) {
        provider = null;
      } else {
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.apps.aicore.aidl.IAiCoreServiceProvider");
        if (queryLocalInterface instanceof zzk) {
          provider = (zzk) queryLocalInterface;
        } else {
          provider = new zzi(binder, "com.google.android.apps.aicore.aidl.IAiCoreServiceProvider", 2);
        }
      }
      try {
        zzcq callback = new zzcq(this);
        // A null binder leaves provider null, so proxy.zza() throws NullPointerException, and a
        // local zzk that is not a zzi fails this cast; both are RuntimeExceptions and are caught
        // below as code 6.
        zza proxy = (zzi) provider;
        Parcel data = proxy.zza();
        int parcelInit = zzc.$r8$clinit;
        data.writeStrongBinder(callback);
        try {
          // One-way transaction 2 hands the callback to the provider.
          proxy.zza.transact(2, data, null, 1);
        } finally {
          // Recycled in finally so the parcel is released even when transact throws.
          data.recycle();
        }
      } catch (RemoteException | RuntimeException e) {
        this.zzh(zzau.zzb(6, "AiCore service is not connected.", e));
      }
    } else if (com.google.android.gms.internal.mlkit_common.zzqn.zza(name, zzcs.zze)) {
      zzh aICoreService;
      int serviceInit = zzg.$r8$clinit;
      if (binder == null) {
        aICoreService = null;
      } else {
        IInterface queryLocalInterface2 = binder.queryLocalInterface("com.google.android.apps.aicore.aidl.IAICoreService");
        if (queryLocalInterface2 instanceof zzh) {
          aICoreService = (zzh) queryLocalInterface2;
        } else {
          aICoreService = new zzf(binder);
        }
      }
      this.zzg(aICoreService);
    } else {
      // Any other component fails the future with code 0, with the component name appended to the
      // message.
      this.zzh(zzau.zzb(0, "AiCore service is not connected. Unknown component ".concat(String.valueOf(name)), null));
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    synchronized (this.zzc_2) {
      // The reporter and the current future are failed first, then zze installs fresh ones for
      // later zza() callers; swapping these steps would fail the new future instead.
      this.zza.zzd();
      this.zzd.zzl(zzau.zzb(602, "AiCore service disconnected.", null));
      this.zze();
    }
  }

  public final zzgz zza() {
    synchronized (this.zzc_2) {
      // A future whose valueField holds a zzfn$zza is replaced before returning, so callers
      // receive the fresh one made by zze.
      if (this.zzd.valueField instanceof zzfn$zza) {
        this.zze();
      }
      return this.zzd;
    }
  }

  public final void zzd() {
    zzcs client = this.zzb;
    Intent intent = new Intent();
    intent.setComponent(zzcs.zzd);
    try {
      boolean flags = client.zzh;
      // 1 is BIND_AUTO_CREATE; 65 adds BIND_IMPORTANT.
      int bindFlags = flags ? 65 : 1;
      boolean success = client.zza.bindService(intent, this, bindFlags);
      // On a false return the first registration is undone and the zzcs.zze component is tried
      // with the same flags; only a second false reports 601.
      if (!success) {
        client.zza.unbindService(this);
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(zzcs.zze);
        int newFlags = client.zzh ? 65 : 1;
        boolean success2 = client.zza.bindService(serviceIntent, this, newFlags);
        if (!success2) {
          this.zzh(zzau.zzb(601, "AiCore service failed to bind.", null));
        }
      }
    } catch (SecurityException e) {
      this.zzh(zzau.zzb(601, "AiCore service failed to bind.", e));
    }
  }

  public final void zze() {
    synchronized (this.zzc_2) {
      this.zzd = new zzgz();
      this.zza = new FullyDrawnReporter();
    }
  }

  public final void zzf() {
    synchronized (this.zzc_2) {
      this.zzb.zza.unbindService(this);
      this.zza.zzd();
    }
  }

  public final void zzg(zzh service) {
    synchronized (this.zzc_2) {
      this.zzd.zzk(new zzaz(service, this.zza));

    }
  }

  public final void zzh(zzau error) {
    synchronized (this.zzc_2) {
      this.zzd.zzl(error);
    }
    // zzc_2 is released before zzt, which takes the zzcs lock zzl and re-enters zzc_2 through zzf.
    this.zzb.zzt();
  }

}
