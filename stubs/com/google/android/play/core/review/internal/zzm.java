package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play Core's request task (not served as a jar): hands the request to the service client.
 */
final class zzm extends zzj {

    private final zzt zza;
    private final zzj zzb;

    zzm(zzt client, TaskCompletionSource source, zzj request) {
        super(source);
        this.zza = client;
        this.zzb = request;
    }

    @Override
    protected final void zza() {
        zzt.zzm(this.zza, this.zzb);
    }
}
