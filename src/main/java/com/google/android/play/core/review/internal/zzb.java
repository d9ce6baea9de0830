/*
 * Server-side Binder base. Incoming calls reach onTransact, which checks the interface token on
 * ordinary transaction codes and then hands the call to the overridable zza. asBinder returns the
 * object itself, so a caller in the same process can reach it without marshalling.
 */
package com.google.android.play.core.review.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class zzb extends Binder implements IInterface {
    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    protected zzb(String descriptor) {
        // Registers this object under the fixed descriptor, so queryLocalInterface with the same
        // string returns this object within the same process.
        attachInterface(this, decrypt_string.decrypt(new int[]{4197, 6, 10, 8, 75, 2, 10, 10, 2, 9, 0, 75, 4, 11, 1, 23, 10, 12, 1, 75, 21, 9, 4, 28, 75, 6, 10, 23, 0, 75, 12, 11, 4, 21, 21, 23, 0, 19, 12, 0, 18, 75, 21, 23, 10, 17, 10, 6, 10, 9, 75, 44, 44, 11, 36, 21, 21, 55, 0, 19, 12, 0, 18, 54, 0, 23, 19, 12, 6, 0, 38, 4, 9, 9, 7, 4, 6, 14}));
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION (0x00ffffff); codes above it are system codes
        // such as interface queries, which Binder's default handling answers.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Ordinary calls must begin with the matching interface token; enforceInterface throws
            // SecurityException otherwise.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that the superclass did not handle also fall through to zza.
        return zza(code, data, reply, flags);
    }
}
