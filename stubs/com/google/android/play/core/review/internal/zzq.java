package com.google.android.play.core.review.internal;

/**
 * Stand-in for Play Core's disconnected step (not served as a jar): drops the service.
 */
final class zzq extends zzj {

    private final zzs zza;

    zzq(zzs connection) {
        this.zza = connection;
    }

    @Override
    protected final void zza() {
        zzt client = this.zza.zza;
        zzt.zzo(client);
        zzt.zzk(client, null);
        zzt.zzj(client, false);
    }
}
