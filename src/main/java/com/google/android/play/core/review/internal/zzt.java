/*
 * Keeps a bound connection to a remote Android service and runs requests on a shared background
 * handler thread, queueing them until the binding exists. zzp registers a TaskCompletionSource,
 * counts the request in zzl and posts a zzm object built from the request to the handler from zzc;
 * the static zzm binds on first use, queues while binding, or runs the request directly. zzr
 * unregisters a source and decrements the counter, posting a zzn object once the count is no
 * longer positive. The pending sources in zzf are guarded by zzg, and the death recipient zzk,
 * linked in the static zzn, fails queued requests and every pending source when the service dies.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class zzt {
    /**
     * One Handler per name, shared by every instance in the process and keyed by zzd; reads and
     * writes happen under the map's own lock in zzc.
     */
    private static final Map zza = new HashMap();
    /**
     * True while a bindService call is in progress; set in zzm, cleared there on bind failure or
     * through zzj.
     */
    private boolean zzh;
    private final Context zzb;
    private final Intent zzi;
    /**
     * Service interface, null until stored through zzk; zzm binds only while it is null and no
     * bind is pending.
     */
    private IInterface zzn;
    private ServiceConnection zzm;
    /**
     * Requests held while the binding is pending; emptied when binding fails or the binder dies.
     */
    private final List zze = new ArrayList();
    /**
     * Task sources not yet completed; every read and write is made under zzg.
     */
    private final Set zzf = new HashSet();
    private final Object zzg = new Object();
    // When the remote service dies, either the callback is notified or all queued requests fail.
    private final IBinder.DeathRecipient zzk = new IBinder.DeathRecipient() {
        @Override
        public final void binderDied() {
            zzi logger;
            zzi logger2;
            zzi logger3;
            zzt client = zzt.this;
            logger = client.zzc;
            logger.zzd(decrypt_string.decrypt(new int[]{1186, 208, 199, 210, 205, 208, 214, 224, 203, 204, 198, 199, 208, 230, 199, 195, 214, 202}), new Object[0]);
            // get() returns null when the reference has no referent, which selects the branch that
            // fails the queue.
            zzo callback = (zzo) client.zzj.get();
            if (callback != null) {
                logger3 = client.zzc;
                logger3.zzd(decrypt_string.decrypt(new int[]{5507, 224, 226, 239, 239, 234, 237, 228, 163, 236, 237, 193, 234, 237, 231, 230, 241, 199, 234, 230, 231}), new Object[0]);
                callback.zza();
            } else {
                logger2 = client.zzc;
                logger2.zzd(decrypt_string.decrypt(new int[]{64803, 6, 80, 3, 25, 3, 97, 74, 77, 71, 70, 81, 3, 75, 66, 80, 3, 71, 74, 70, 71, 13}), new Object[]{client.zzd});
                // Each queued request gets its own new RemoteException from zzs.
                for (zzj request : (List<zzj>) client.zze) {
                    request.zzc(client.zzs());
                }
                // Clearing keeps these requests from being failed a second time.
                client.zze.clear();
            }
            // Pending task sources are failed too, whichever branch ran.
            client.zzt();
        }
    };
    private final zzi zzc;
    private final com.google.android.play.core.review.zze zzo;
    /**
     * Count of outstanding requests: incremented in zzp, decremented in zzr only while positive.
     */
    private final AtomicInteger zzl;
    private final WeakReference zzj;
    /**
     * Used as the handler-thread name, the key into zza and the prefix of every RemoteException
     * message.
     */
    private final String zzd;

    /**
     * Starts the counter at zero and the weak reference with no referent; zzd comes from a fixed
     * constant.
     */
    public zzt(Context context, zzi logger, String string, Intent intent, com.google.android.play.core.review.zze reviewComponent, zzo callback, byte[] bytes) {
        zzl = new AtomicInteger(0);
        this.zzb = context;
        this.zzc = logger;
        this.zzd = decrypt_string.decrypt(new int[]{35323, 152, 148, 150, 213, 156, 148, 148, 156, 151, 158, 213, 154, 149, 159, 137, 148, 146, 159, 213, 157, 146, 149, 136, 144, 130, 213, 146, 149, 154, 139, 139, 137, 158, 141, 146, 158, 140, 136, 158, 137, 141, 146, 152, 158, 213, 178, 149, 186, 139, 139, 169, 158, 141, 146, 158, 140, 168, 158, 137, 141, 146, 152, 158});
        zzi = intent;
        zzo = reviewComponent;
        zzj = new WeakReference(null);
    }

    /**
     * Gives other classes in the package access to the private zzt.
     */
    static void zzl(zzt client) {
        client.zzt();
    }

    /**
     * A fresh exception per call, with zzd followed by a fixed suffix as the message.
     */
    private final RemoteException zzs() {
        return new RemoteException(String.valueOf(zzd).concat(decrypt_string.decrypt(new int[]{22001, 209, 203, 209, 179, 152, 159, 149, 148, 131, 209, 153, 144, 130, 209, 149, 152, 148, 149, 223})));
    }

    /**
     * trySetException leaves sources that already completed untouched; the set is then cleared so
     * none is failed twice.
     */
    private final void zzt() {
        synchronized (zzg) {
            for (TaskCompletionSource source : (Set<TaskCompletionSource>) zzf) {
                source.trySetException(zzs());
            }
            zzf.clear();
        }
    }

    /**
     * Lazily creates the thread with priority 10, the value of Process.THREAD_PRIORITY_BACKGROUND;
     * holding the map lock stops two callers from starting two threads for one name.
     */
    public final Handler zzc() {
        Map map = zza;
        synchronized (map) {
            String str = zzd;
            if (!map.containsKey(str)) {
                HandlerThread handlerThread = new HandlerThread(zzd, 10);
                handlerThread.start();
                map.put(zzd, new Handler(handlerThread.getLooper()));
            }
            return (Handler) map.get(zzd);
        }
    }

    public final IInterface zze() {
        // May be null before the service is connected.
        return zzn;
    }

    public final void zzp(zzj reviewRequest, TaskCompletionSource taskCompletionSource) {
        synchronized (zzg) {
            zzf.add(taskCompletionSource);
            // Removes the source from zzf however its task completes, so the set holds only
            // unfinished sources.
            taskCompletionSource.getTask().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public final void onComplete(Task task) {
                    zzt client = zzt.this;
                    TaskCompletionSource source = taskCompletionSource;
                    synchronized (client.zzg) {
                        client.zzf.remove(source);
                    }
                }
            });
        }
        synchronized (zzg) {
            // getAndIncrement returns the old value: going from 0 to 1 logs nothing, going from 1
            // to 2 logs.
            if (zzl.getAndIncrement() > 0) {
                zzc.zza(decrypt_string.decrypt(new int[]{13698, 195, 238, 240, 231, 227, 230, 251, 162, 225, 237, 236, 236, 231, 225, 246, 231, 230, 162, 246, 237, 162, 246, 234, 231, 162, 241, 231, 240, 244, 235, 225, 231, 172}));
            }
        }
        zzm requestTask = new zzm(this, reviewRequest.zzb(), reviewRequest);
        Handler handler = zzc();
        // Posting to the single handler thread runs requests one at a time in the order they were
        // posted.
        handler.post(requestTask);
    }

    public final void zzr(TaskCompletionSource taskCompletionSource) {
        synchronized (zzg) {
            zzf.remove(taskCompletionSource);
        }
        synchronized (zzg) {
            // Only a positive count is decremented; for example 2 becomes 1 and returns early,
            // while 1 becomes 0 and falls through, as does a count already at 0.
            int get = zzl.get();
            if (get > 0) {
                if (zzl.decrementAndGet() > 0) {
                    zzc.zzd(decrypt_string.decrypt(new int[]{10554, 118, 95, 91, 76, 83, 84, 93, 26, 78, 82, 95, 26, 89, 85, 84, 84, 95, 89, 78, 83, 85, 84, 26, 85, 74, 95, 84, 26, 92, 85, 72, 26, 85, 78, 82, 95, 72, 26, 85, 84, 93, 85, 83, 84, 93, 26, 89, 91, 86, 86, 73, 20}));
                    return;
                }
            }
        }
        Handler handler = zzc();
        // Posted on the same handler, so it runs after every request that was posted before it.
        handler.post(new zzn(this));
    }

    static Context zza(zzt client) {
        return client.zzb;
    }

    static ServiceConnection zzb(zzt client) {
        return client.zzm;
    }

    static IInterface zzd(zzt client) {
        return client.zzn;
    }

    static zzi zzf(zzt client) {
        return client.zzc;
    }

    static List zzg(zzt client) {
        return client.zze;
    }

    /**
     * Clears the connection whatever the argument is.
     */
    static void zzi(zzt client, ServiceConnection serviceConnection) {
        client.zzm = null;
    }

    /**
     * Clears the binding flag whatever the argument is.
     */
    static void zzj(zzt client, boolean b) {
        client.zzh = false;
    }

    static void zzk(zzt client, IInterface iInterface) {
        client.zzn = iInterface;
    }

    // Binds to the service on first use, queues while binding, otherwise runs the request directly.
    static void zzm(zzt client, zzj reviewRequest) {
        // No interface and no bind pending means this is the first use, so a bind is started.
        if (client.zzn == null && !client.zzh) {
            client.zzc.zzd(decrypt_string.decrypt(new int[]{34951, 206, 233, 238, 243, 238, 230, 243, 226, 167, 229, 238, 233, 227, 238, 233, 224, 167, 243, 232, 167, 243, 239, 226, 167, 244, 226, 245, 241, 238, 228, 226, 169}), new Object[0]);
            // The request is queued before binding so it can wait for the connection.
            client.zze.add(reviewRequest);
            zzs connection = new zzs(client, null);
            client.zzm = connection;
            client.zzh = true;
            // Flag 1 is Context.BIND_AUTO_CREATE; a false return means the bind could not be
            // started.
            if (!client.zzb.bindService(client.zzi, connection, 1)) {
                client.zzc.zzd(decrypt_string.decrypt(new int[]{31358, 56, 31, 23, 18, 27, 26, 94, 10, 17, 94, 28, 23, 16, 26, 94, 10, 17, 94, 10, 22, 27, 94, 13, 27, 12, 8, 23, 29, 27, 80}), new Object[0]);
                // On failure the flag is reset and each queued request is failed with zzu before
                // the queue is emptied.
                client.zzh = false;
                for (zzj request : (List<zzj>) client.zze) {
                    request.zzc(new zzu());
                }
                client.zze.clear();
            }
            return;
        }
        // A bind is still pending, so the request waits in the queue.
        if (client.zzh) {
            client.zzc.zzd(decrypt_string.decrypt(new int[]{49369, 142, 184, 176, 173, 176, 183, 190, 249, 173, 182, 249, 187, 176, 183, 189, 249, 173, 182, 249, 173, 177, 188, 249, 170, 188, 171, 175, 176, 186, 188, 247}), new Object[0]);
            client.zze.add(reviewRequest);
        } else {
            // The service is already connected, so the request runs at once on the calling thread.
            reviewRequest.run();
        }
    }

    static void zzn(zzt client) {
        client.zzc.zzd(decrypt_string.decrypt(new int[]{33085, 81, 84, 83, 86, 105, 82, 121, 88, 92, 73, 85}), new Object[0]);
        try {
            // Links zzk so binderDied fires when the remote process dies; zzn must already be set.
            // A RemoteException is logged and not rethrown.
            client.zzn.asBinder().linkToDeath(client.zzk, 0);
        } catch (RemoteException e) {
            client.zzc.zzc(e, decrypt_string.decrypt(new int[]{56323, 111, 106, 109, 104, 87, 108, 71, 102, 98, 119, 107, 35, 101, 98, 106, 111, 102, 103}), new Object[0]);
        }
    }

    static void zzo(zzt client) {
        client.zzc.zzd(decrypt_string.decrypt(new int[]{63893, 224, 251, 249, 252, 251, 254, 193, 250, 209, 240, 244, 225, 253}), new Object[0]);
        // zzn must be non-null here, since it is dereferenced without a check.
        client.zzn.asBinder().unlinkToDeath(client.zzk, 0);
    }
}
