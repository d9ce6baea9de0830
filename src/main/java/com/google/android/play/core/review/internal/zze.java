/*
 * Stub base for the zzf interface. Its static zzb turns a raw IBinder into a zzf: null for null,
 * the local object when the binder is registered in this process, or a new zzd proxy otherwise.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.common.decrypt_string;

public abstract class zze extends zzb implements zzf {
    public static zzf zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface finds an object only if it was registered in this process under the
        // same descriptor, as zzb's constructor does.
        IInterface localInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{17257, 10, 6, 4, 71, 14, 6, 6, 14, 5, 12, 71, 8, 7, 13, 27, 6, 0, 13, 71, 25, 5, 8, 16, 71, 10, 6, 27, 12, 71, 0, 7, 8, 25, 25, 27, 12, 31, 0, 12, 30, 71, 25, 27, 6, 29, 6, 10, 6, 5, 71, 32, 32, 7, 40, 25, 25, 59, 12, 31, 0, 12, 30, 58, 12, 27, 31, 0, 10, 12}));
        if (localInterface instanceof zzf) {
            return (zzf) localInterface;
        }
        return new zzd(binder);
    }

    protected zze() {
        super(null);
    }
}
