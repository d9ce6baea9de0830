/*
 * A zzj task that, when run, releases a zzt client's service binding and then calls zzt.zzl on
 * that client.
 */
package com.google.android.play.core.review.internal;

import com.common.decrypt_string;

final class zzn extends zzj {
    final zzt zza;

    zzn(zzt client) {
        super();
        this.zza = client;
    }

    @Override
    public final void zza() {
        // Unbinding, the info log and the clearing of fields happen only when zzt.zzd returns
        // non-null.
        if (zzt.zzd(this.zza) != null) {
            zzt.zzf(this.zza).zzd(decrypt_string.decrypt(new int[]{21692, 233, 210, 222, 213, 210, 216, 156, 218, 206, 211, 209, 156, 207, 217, 206, 202, 213, 223, 217, 146}), new Object[0]);
            // Unbinds the ServiceConnection from zzt.zzb using the Context from zzt.zza.
            zzt.zza(this.zza).unbindService(zzt.zzb(this.zza));
            zzt.zzj(this.zza, false);
            zzt.zzk(this.zza, null);
            zzt.zzi(this.zza, null);
        }
        // zzt.zzl runs whether or not a binding was released.
        zzt.zzl(this.zza);
    }
}
