/*
 * Concrete proxy for the zzf interface. zzc packs a package name, a Bundle and a zzh callback into
 * a stamped parcel and sends it one-way through the base class. zze.zzb returns this proxy when
 * the binder is not a local zzf.
 */
package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public final class zzd extends zza implements zzf {
    zzd(IBinder binder) {
        super(binder, decrypt_string.decrypt(new int[]{54022, 101, 105, 107, 40, 97, 105, 105, 97, 106, 99, 40, 103, 104, 98, 116, 105, 111, 98, 40, 118, 106, 103, 127, 40, 101, 105, 116, 99, 40, 111, 104, 103, 118, 118, 116, 99, 112, 111, 99, 113, 40, 118, 116, 105, 114, 105, 101, 105, 106, 40, 79, 79, 104, 71, 118, 118, 84, 99, 112, 111, 99, 113, 85, 99, 116, 112, 111, 101, 99}));
    }

    @Override
    public final void zzc(String packageName, Bundle bundle, zzh callback) throws RemoteException {
        Parcel parcel = zza();
        // The write order must match the order the receiving side reads: string first, then
        // bundle, then callback.
        parcel.writeString(packageName);
        zzc.zzc(parcel, bundle);
        zzc.zzd(parcel, callback);
        zzb(2, parcel);
    }
}
