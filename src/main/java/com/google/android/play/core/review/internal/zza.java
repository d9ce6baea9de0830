/*
 * Client-side binder proxy base that keeps the remote IBinder and an interface descriptor. A
 * subclass calls zza() to get a request parcel stamped with that descriptor and writes its
 * arguments into it. It then hands the parcel to zzb, which sends it through transact and takes
 * ownership of the parcel.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    protected zza(IBinder binder, String descriptor) {
        this.zza = binder;
        this.zzb = decrypt_string.decrypt(new int[]{48115, 144, 156, 158, 221, 148, 156, 156, 148, 159, 150, 221, 146, 157, 151, 129, 156, 154, 151, 221, 131, 159, 146, 138, 221, 144, 156, 129, 150, 221, 154, 157, 146, 131, 131, 129, 150, 133, 154, 150, 132, 221, 131, 129, 156, 135, 156, 144, 156, 159, 221, 186, 186, 157, 178, 131, 131, 161, 150, 133, 154, 150, 132, 160, 150, 129, 133, 154, 144, 150});
    }

    @Override
    public final IBinder asBinder() {
        return this.zza;
    }

    protected final Parcel zza() {
        Parcel parcel = Parcel.obtain();
        // Writing the interface token first lets the receiving Binder check it with
        // enforceInterface before it reads any arguments.
        parcel.writeInterfaceToken(this.zzb);
        return parcel;
    }

    // Always sends transaction code 2 as a one-way call, then recycles the parcel.
    protected final void zzb(int code, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call returns
            // without waiting for the remote side.
            this.zza.transact(2, parcel, null, 1);
        } finally {
            // Recycling in finally returns the parcel to the pool even if transact throws, so
            // callers must not use it afterwards.
            parcel.recycle();
        }
    }
}
