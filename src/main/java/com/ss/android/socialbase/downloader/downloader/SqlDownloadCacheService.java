/*
 * Runs a separate service whose binder exposes the download cache's DbProxy. bindCacheService both
 * binds and starts the service. onBind then looks up the registry's cache and returns its DbProxy
 * when that object is itself a binder, or an empty Binder otherwise.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.impls.DownloadDataProxy;

public class SqlDownloadCacheService extends Service {
    private static final String TAG = "SqlDownloadCacheService";

    public static void bindCacheService(Context context, ServiceConnection serviceConnection) {
        if (context != null) {
            try {
                // Binding uses flag 1, BIND_AUTO_CREATE, and happens only when a connection is
                // given. The service is always started too, so it keeps running after clients
                // unbind. A null context does nothing.
                Intent intent = new Intent(context, SqlDownloadCacheService.class);
                if (serviceConnection != null) {
                    context.bindService(intent, serviceConnection, 1);
                }
                context.startService(intent);
            } catch (Throwable th) {
                Log.w(TAG, decrypt_string.decrypt(new int[]{33100, 63, 56, 45, 62, 56, 31, 41, 62, 58, 37, 47, 41, 13, 34, 40, 14, 37, 34, 40, 108, 42, 45, 37, 32}), th);
            }
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        // The application context is stored rather than the service itself, so the registry does
        // not hold onto the service.
        DownloadComponentRegistry.setAppContext(getApplicationContext());
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        // The DbProxy comes either from a DownloadDataProxy wrapper or from the cache itself when
        // the cache is a DbProxy. Any other cache type leaves it null.
        DbProxy dbProxy = null;
        IDownloadCache downloadCache = DownloadComponentRegistry.getDownloadCache();
        if (downloadCache instanceof DownloadDataProxy) {
            dbProxy = ((DownloadDataProxy) downloadCache).getDbProxy();
        } else if (downloadCache instanceof DbProxy) {
            dbProxy = (DbProxy) downloadCache;
        }
        if (dbProxy instanceof IBinder) {
            return (IBinder) dbProxy;
        }
        // An empty Binder still lets binding succeed, but it exposes no cache calls.
        return new Binder();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling super keeps the Service default, which is START_STICKY or its compatibility form
        // depending on the target SDK.
        int onStartCommand = super.onStartCommand(intent, flags, startId);
        // Without TTNet the default Service result is kept.
        return DownloadComponentRegistry.isTtNetEnabled() ? START_NOT_STICKY : onStartCommand;
    }
}
