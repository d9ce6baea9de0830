/*
 * Hosts download work in an Android Service by handing its lifecycle callbacks to the shared
 * DownloadServiceHandler from DownloadComponentRegistry. onCreate stores the context in the
 * registry and links the handler back to this service. Start commands then run on the registry's
 * default executor, and onBind returns whatever binder the handler gives. onDestroy detaches the
 * handler, so later work that reads the field finds null.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.log.DownloadLogger;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    protected DownloadServiceHandler downloadManager;

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // The context is set before fetching the handler so the registry already has it when
        // handing the handler out.
        DownloadComponentRegistry.setAppContext(this);
        DownloadServiceHandler downloadManager = DownloadComponentRegistry.getDownloadServiceHandler();
        this.downloadManager = downloadManager;
        // A weak reference lets the handler reach the service without keeping a destroyed service
        // alive.
        downloadManager.setServiceRef(new WeakReference(this));
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{12317, 114, 115, 95, 116, 115, 121, 61, 121, 114, 106, 115, 113, 114, 124, 121, 78, 120, 111, 107, 116, 126, 120, 85, 124, 115, 121, 113, 120, 111, 61, 60, 32, 61, 115, 104, 113, 113, 39}) + (this.downloadManager != null));
        // Without a handler, no binder is returned and clients cannot bind.
        if (this.downloadManager != null) {
            return this.downloadManager.onBind(intent);
        }
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{2425, 61, 22, 14, 23, 21, 22, 24, 29, 42, 28, 11, 15, 16, 26, 28, 89, 22, 23, 42, 13, 24, 11, 13, 58, 22, 20, 20, 24, 23, 29}));
        }
        this.downloadManager.onDestroy();
        ExecutorService defaultExecutor = DownloadComponentRegistry.getDefaultExecutor();
        // If there is no executor, the command never reaches the handler.
        if (defaultExecutor != null) {
            defaultExecutor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The field is read again at run time because onDestroy may have cleared it
                    // between scheduling and running.
                    DownloadServiceHandler manager = DownloadService.this.downloadManager;
                    if (manager != null) {
                        manager.onStartCommand(intent, flags, startId);
                    }
                }
            });
        }
        // START_REDELIVER_INTENT asks the system to restart the service and resend the last intent
        // if the process is killed. With TTNet on, the service is not restarted.
        return DownloadComponentRegistry.isTtNetEnabled() ? START_NOT_STICKY : START_REDELIVER_INTENT;
    }

    @Override // android.app.Service
    public void onDestroy() {
        if (DownloadLogger.isDebugEnabled()) {
            DownloadLogger.debug(TAG, decrypt_string.decrypt(new int[]{64755, 160, 150, 129, 133, 154, 144, 150, 211, 156, 157, 183, 150, 128, 135, 129, 156, 138}));
        }
        if (this.downloadManager != null) {
            this.downloadManager.resetStarted();
            this.downloadManager = null;
        }
        super.onDestroy();
    }
}
