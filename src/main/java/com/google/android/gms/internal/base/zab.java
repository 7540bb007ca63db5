/*
 * A Binder base class that registers itself under the given interface descriptor and sends
 * incoming transactions to a handler chosen by the kind fixed at construction. For kinds 1 and 2,
 * codes above 0xFFFFFF first go to Binder's own handling, and lower codes must carry this object's
 * interface token. Kind 1 then calls the three-argument zza and kind 2 the abstract two-argument
 * zza. Any other kind is left entirely to Binder.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zab extends Binder implements IInterface {
    /**
     * Fixed at construction and read by onTransact to pick the dispatch path; asBinder reads it
     * but always returns this.
     */
    public final int $r8$classId;

    public zab(int kind, String interfaceName) {
        super();
        this.$r8$classId = kind;
        // Every kind, including unknown ones, attaches the interface, so a local
        // queryLocalInterface with this descriptor returns this object.
        switch (kind) {
            case 1:
            default:
                attachInterface(this, interfaceName);
                break;
            case 2:
                attachInterface(this, interfaceName);
                break;
        }
    }

    @Override
    public IBinder asBinder() {
        int i = this.$r8$classId;
        return this;
    }

    /**
     * The default returns false, so a kind-1 subclass that does not override this reports every
     * code as not handled.
     */
    public boolean zza(int code, Parcel data, Parcel reply) {
        return false;
    }

    public abstract boolean zza(Parcel data, int code);

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean initialised;
        switch (this.$r8$classId) {
            case 1:
                // Codes above 0xFFFFFF are system transactions handled by Binder itself
                if (code > 16777215) {
                    initialised = super.onTransact(code, data, reply, flags);
                    // If Binder does not handle a system code, control still reaches zza below
                    // without any interface check.
                    if (initialised) {
                        return true;
                    }
                } else {
                    // Parcel.enforceInterface throws SecurityException when the caller's token
                    // differs, so zza never sees a mismatched call.
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return zza(code, data, reply);
            default:
                return super.onTransact(code, data, reply, flags);
            case 2:
                if (code > 16777215) {
                    initialised = super.onTransact(code, data, reply, flags);
                    if (initialised) {
                        return true;
                    }
                } else {
                    data.enforceInterface(getInterfaceDescriptor());
                }
                return zza(data, code);
        }
    }
}
