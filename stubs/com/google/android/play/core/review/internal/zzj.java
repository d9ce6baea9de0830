package com.google.android.play.core.review.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Play Core's service request (not served as a jar): runs zza(), fails its task on error.
 */
public abstract class zzj implements Runnable {

    private final TaskCompletionSource zza;

    zzj() {
        this.zza = null;
    }

    public zzj(TaskCompletionSource source) {
        this.zza = source;
    }

    protected abstract void zza();

    final TaskCompletionSource zzb() {
        return this.zza;
    }

    public final void zzc(Exception e) {
        if (this.zza != null) {
            this.zza.trySetException(e);
        }
    }

    @Override
    public final void run() {
        try {
            zza();
        } catch (Exception e) {
            zzc(e);
        }
    }
}
