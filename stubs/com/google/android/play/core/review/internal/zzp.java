package com.google.android.play.core.review.internal;

import android.os.IBinder;

import java.util.List;

/**
 * Stand-in for Play Core's connected step (not served as a jar): keeps the service and runs the waiting requests.
 */
final class zzp extends zzj {

    private final zzs zza;
    private final IBinder zzb;

    zzp(zzs connection, IBinder binder) {
        this.zza = connection;
        this.zzb = binder;
    }

    @Override
    protected final void zza() {
        zzt client = this.zza.zza;
        zzt.zzk(client, zze.zzb(this.zzb));
        zzt.zzn(client);
        zzt.zzj(client, false);
        List<Runnable> waiting = zzt.zzg(client);
        for (Runnable request : waiting) {
            request.run();
        }
        waiting.clear();
    }
}
