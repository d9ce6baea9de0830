/*
 * Receiving stub for the zzh callback. A transaction with code 2 carries a Bundle, which zza reads
 * and passes to the subclass's zzb. Any other code returns false, which reports the call to
 * onTransact as unhandled.
 */
package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class zzg extends zzb implements zzh {
    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2) {
            return false;
        }
        // The Bundle is read with Bundle.CREATOR, and zzc.zzb then runs on the same parcel before
        // the bundle is handed on.
        Bundle bundle = (Bundle) zzc.zza(data, Bundle.CREATOR);
        zzc.zzb(data);
        zzb(bundle);
        // Returning true tells onTransact that this call was handled.
        return true;
    }

    public zzg() {
        super(decrypt_string.decrypt(new int[]{54658, 225, 237, 239, 172, 229, 237, 237, 229, 238, 231, 172, 227, 236, 230, 240, 237, 235, 230, 172, 242, 238, 227, 251, 172, 225, 237, 240, 231, 172, 235, 236, 227, 242, 242, 240, 231, 244, 235, 231, 245, 172, 242, 240, 237, 246, 237, 225, 237, 238, 172, 203, 203, 236, 195, 242, 242, 208, 231, 244, 235, 231, 245, 209, 231, 240, 244, 235, 225, 231, 193, 227, 238, 238, 224, 227, 225, 233}));
    }
}
