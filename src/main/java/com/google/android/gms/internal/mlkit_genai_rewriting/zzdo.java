/*
 * Makes client-side binder calls for the rewrite feature. zzh sends the transport's request on
 * transaction 15 and obtains the rewrite service binder. zzb writes a rewrite request plus a
 * callback stub on transaction 2 and obtains a cancellation handle. Both calls write a presence
 * marker and then the request, read one strong binder from the reply, reuse a local implementation
 * or wrap a proxy, and recycle the reply. zzb casts its service argument to zzw, the type zzh
 * returns.
 */
package com.google.android.gms.internal.mlkit_genai_rewriting;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.mlkit_common.zzqe;

import java.util.concurrent.Executor;

public final class zzdo {
    public final zzap zze;
    public final zzba zza;
    public final zzsa zzf;
    public final zzgr zzb;
    public final Executor zzg;
    public final Object zzh = new Object();

    public zzgz zzi;
    public zzga zzj;

    public zzdo(zzcs config, zzba transport, zzsa serializer) {
        this.zze = config;
        this.zza = transport;
        this.zzf = serializer;
        // The zzgr and the executor are taken from the config's zzf and zzg fields.
        this.zzb = config.zzf;
        this.zzg = config.zzg;
    }

    public final zzn zzb(Object serviceObj, zzdd request, zzbv callback) throws RemoteException {
        zza service = (zzw) serviceObj;

        if (request == null) {
            throw new NullPointerException();
        }

        String message = request.zza;
        int tone = request.zzb;

        boolean minorUser = false;
        zzam userProperties = new zzam(minorUser);
        zzcq callbackStub = new zzcq(callback);

        Parcel parcel = service.zza();
        // Marks the request parcelable as present
        parcel.writeInt(1);

        // The value returned here is handed to zzqe.zzb after the last field, which closes the
        // block opened here. Every request field must therefore be written between those two
        // calls.
        int header = zzqe.zza(parcel, 20293);
        zzqe.writeString(parcel, 1, message);
        // Each zzqe.zzc(parcel, n, 4) precedes the 4-byte int of field n. Field 2 carries 1, field
        // 3 the tone, and fields 5 and 6 carry 0.
        zzqe.zzc(parcel, 2, 4);
        parcel.writeInt(1);

        zzqe.zzc(parcel, 3, 4);
        parcel.writeInt(tone);

        // Field 4 is written with a null binder, and field 7 carries user properties whose
        // minor-user flag is false.
        zzqe.writeIBinder(parcel, 4, null);

        zzqe.zzc(parcel, 5, 4);
        parcel.writeInt(0);

        zzqe.zzc(parcel, 6, 4);
        parcel.writeInt(0);

        zzqe.writeParcelable(parcel, 7, userProperties, 0);

        zzqe.zzb(parcel, header);

        // The callback stub follows the request block, so the service receives a binder it can
        // call back on.
        parcel.writeStrongBinder(callbackStub);

        Parcel reply = service.zzb(parcel, 2);
        IBinder binder = reply.readStrongBinder();

        zzn cancellation;
        // A null binder in the reply yields a null handle, so callers must handle a request that
        // cannot be cancelled.
        if (binder == null) {
            cancellation = null;
        } else {
            String descriptor = "com.google.android.apps.aicore.aidl.ICancellationCallback";
            // A binder living in this process returns its own implementation here; only a remote
            // binder gets wrapped in a new zzn proxy.
            IInterface existing = binder.queryLocalInterface(descriptor);
            if (existing instanceof zzn) {
                cancellation = (zzn) existing;
            } else {
                cancellation = new zzn(binder, descriptor, 2);
            }
        }

        reply.recycle();
        return cancellation;
    }

    public final zzw zzh(zzh connection) throws RemoteException {
        // The transport's request is written after the presence marker; this reply's binder is
        // resolved the same way as in zzb.
        zzd request = this.zza.zze();
        zzf channel = (zzf) connection;

        Parcel parcel = channel.zza();
        // Marks the request parcelable as present
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);

        Parcel reply = channel.zzb(parcel, 15);
        IBinder binder = reply.readStrongBinder();

        zzw service;
        if (binder == null) {
            service = null;
        } else {
            String descriptor = "com.google.android.apps.aicore.aidl.IMagicRewriteService";
            IInterface existing = binder.queryLocalInterface(descriptor);
            if (existing instanceof zzw) {
                service = (zzw) existing;
            } else {
                int version = 2;
                service = new zzw(binder, descriptor, version);
            }
        }

        reply.recycle();
        return service;
    }
}
