package com.qq.e.comm.plugin.apkmanager;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.qq.ads.comm.plugin.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The SDK's download Service (started by name through CustomActivityNames): each intent that
 * carries a task (IntentExtras.createTaskIntent) runs one ApkDownloader; the downloads share one
 * lock and run on a small pool.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    private final Lock lock = new ReentrantLock();
    private ExecutorService executor;

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = intent == null ? null : IntentExtras.getTaskBundle(intent);
        ApkDownloadTask task = bundle == null ? null : ApkDownloadTask.fromBundle(bundle);
        if (task == null) {
            Logger.debug(TAG, "no task in start intent");
            return START_NOT_STICKY;
        }
        executor.execute(new ApkDownloader(this, task, intent, lock));
        return START_NOT_STICKY;
    }

    /** Downloads run in this process; nothing binds across processes. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
