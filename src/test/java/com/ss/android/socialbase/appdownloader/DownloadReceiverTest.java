package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Unfinished downloads are refreshed: the receiver's first action starts the handler service after its delay. */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    @Test
    public void firstActionStartsTheHandlerServiceOfTheStartedDownloader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the downloader is started as the program starts it, from its builder
        Downloader.getInstance(app);
        ShadowApplication shadow = Shadows.shadowOf(app);
        while (shadow.getNextStartedService() != null) {
            // earlier starts are not this test's
        }
        // the action the receiver checks first (its name is a hidden string)
        String action = decrypt_string.decrypt(new int[]{49516, 13, 2, 8, 30, 3, 5, 8, 66, 5, 2, 24, 9, 2, 24, 66, 13, 15, 24,
                5, 3, 2, 66, 33, 41, 40, 37, 45, 51, 33, 35, 57, 34, 56, 41, 40});
        new DownloadReceiver().onReceive(app, new Intent(action));

        Intent started = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            started = shadow.getNextStartedService();
        }
        assertTrue(started != null);
        assertEquals(DownloadHandlerService.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getAction());
    }

    @Test
    public void anInstalledPackageReachesTheAppsCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the SDK is started first, as the program does: it hands the app downloader its callback
        long deadline = System.currentTimeMillis() + 5000;
        while (com.ss.android.downloadlib.DownloadSdk.getInstance(app) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        List<String> installed = new CopyOnWriteArrayList<>();
        DeleteCallback previous = AppDownloadController.getInstance().getDownloadCallback();
        // the app's callback, handed in as DownloadSdk hands in its own
        AppDownloadController.getInstance().init(app, null, null, new DeleteCallback() {
            @Override
            public void onInstallRequest(Context context, String packageName) {
                installed.add(packageName);
            }

            @Override
            public void onDownloadStatusChanged(int id, int status, String tag, int downloadStatus, long time) {
            }

            @Override
            public void onDownloadFailed(com.ss.android.socialbase.downloader.model.DownloadInfo info) {
            }

            @Override
            public void onDownloadPackageChanged(int id, int status, String packageName, String realPackageName, String tag) {
            }
        }, null);
        try {
            // a package-added broadcast (the action's name is a hidden string)
            String action = decrypt_string.decrypt(new int[]{2319, 110, 97, 107, 125, 96, 102, 107, 33, 102, 97, 123, 106, 97,
                    123, 33, 110, 108, 123, 102, 96, 97, 33, 95, 78, 76, 68, 78, 72, 74, 80, 78, 75, 75, 74, 75});
            new DownloadReceiver().onReceive(app, new Intent(action, Uri.parse("package:com.example.game")));
            deadline = System.currentTimeMillis() + 5000;
            while (installed.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals("[com.example.game]", installed.toString());
        } finally {
            AppDownloadController.getInstance().init(app, null, null, previous, null);
        }
    }
}
