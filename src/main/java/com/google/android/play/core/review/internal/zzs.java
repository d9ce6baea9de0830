/*
 * ServiceConnection for a zzt client. Both callbacks log the component name at info level through
 * zzt.zzf. Each then posts a task, zzp on connect and zzq on disconnect, through the zzc() of the
 * client, so the connection work runs later from that queue rather than inside the callback.
 */
package com.google.android.play.core.review.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.common.decrypt_string;

final class zzs implements ServiceConnection {
    final zzt zza;

    /**
     * Only the client is kept; the second parameter is not stored.
     */
    zzs(zzt client, zzr unused) {
        this.zza = client;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        zzt.zzf(this.zza).zzd(decrypt_string.decrypt(new int[]{56502, 229, 211, 196, 192, 223, 213, 211, 245, 217, 216, 216, 211, 213, 194, 223, 217, 216, 255, 219, 198, 218, 152, 217, 216, 229, 211, 196, 192, 223, 213, 211, 245, 217, 216, 216, 211, 213, 194, 211, 210, 158, 147, 197, 159}), componentName);
        // The received binder is passed to zzp, which acts on it only when the posted task runs.
        this.zza.zzc().post(new zzp(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        zzt.zzf(this.zza).zzd(decrypt_string.decrypt(new int[]{64928, 243, 197, 210, 214, 201, 195, 197, 227, 207, 206, 206, 197, 195, 212, 201, 207, 206, 233, 205, 208, 204, 142, 207, 206, 243, 197, 210, 214, 201, 195, 197, 228, 201, 211, 195, 207, 206, 206, 197, 195, 212, 197, 196, 136, 133, 211, 137}), componentName);
        // The disconnect work is likewise deferred to the posted zzq task, which receives this
        // connection.
        this.zza.zzc().post(new zzq(this));
    }
}
