/*
 * An Android service that reads a task id and an action from each start command and routes it to
 * the download code. One action runs processTask for the id on the default executor. Another calls
 * dispatchTask synchronously inside onStartCommand. A third starts the download service. onCreate
 * registers this service as the app context before any command is handled. Intents with no action,
 * or with an id of 0, are ignored.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.common.decrypt_string;

public class DownloadHandleService extends Service {

    private static final String TAG = "DownloadHandleService";

    @Override
    public void onCreate() {
        super.onCreate();
        com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry.setAppContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it, so a pending command can be lost.
        return Service.START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        final int taskId = intent.getIntExtra(decrypt_string.decrypt(new int[]{32049, 84, 73, 69, 67, 80, 110, 85, 94, 70, 95, 93, 94, 80, 85, 110, 88, 85}), 0);
        // 0 is the getIntExtra default, so a missing extra counts as no task.
        if (taskId == 0) {
            return;
        }
        if (intent.getAction().equals(decrypt_string.decrypt(new int[]{58508, 239, 227, 225, 162, 255, 255, 162, 237, 226, 232, 254, 227, 229, 232, 162, 232, 227, 251, 226, 224, 227, 237, 232, 233, 254, 162, 237, 239, 248, 229, 227, 226, 162, 200, 195, 219, 194, 192, 195, 205, 200, 211, 219, 205, 199, 201, 217, 220}))) {
            // processTask runs off the thread that delivered the intent. Its exceptions are
            // printed and swallowed, so a failing task does not propagate out of the executor's
            // run call.
            com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        com.ss.android.socialbase.downloader.downloader.DownloadDispatcher.getInstance().processTask(taskId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (intent.getAction().equals(decrypt_string.decrypt(new int[]{56789, 182, 186, 184, 251, 166, 166, 251, 180, 187, 177, 167, 186, 188, 177, 251, 177, 186, 162, 187, 185, 186, 180, 177, 176, 167, 251, 180, 182, 161, 188, 186, 187, 251, 133, 135, 154, 150, 144, 134, 134, 138, 155, 154, 129, 156, 147, 140}))) {
            com.ss.android.socialbase.downloader.downloader.DownloadDispatcher.getInstance().dispatchTask(taskId);
        } else if (intent.getAction().equals(decrypt_string.decrypt(new int[]{16687, 76, 64, 66, 1, 92, 92, 1, 78, 65, 75, 93, 64, 70, 75, 1, 75, 64, 88, 65, 67, 64, 78, 75, 74, 93, 1, 78, 76, 91, 70, 64, 65, 1, 98, 122, 99, 123, 102, 112, 127, 125, 96, 108, 106, 124, 124, 112, 97, 96, 123, 102, 105, 118}))) {
            com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry.startDownloadService();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; binding yields no interface.
        return null;
    }
}
