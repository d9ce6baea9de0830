package com.ss.android.downloadlib.addownload.install;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.cache.AdModelCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Install tracking: a finished, not yet installed APK is kept and leads to one install guide. */
@RunWith(RobolectricTestRunner.class)
public class InstallGuideManagerTest {

    @Test
    public void pendingApkLeadsToOneInstallGuide() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the SDK is started first, as the program does
        long deadline = System.currentTimeMillis() + 5000;
        while (DownloadSdk.getInstance(activity) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        AdDownloadConfig.setContext(activity.getApplication());
        File apk = new File(activity.getFilesDir(), "pending.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[16]);
        }
        // the record's ad, which the guide's dialog is shown for (looked up by the record's second id)
        AdModelCache.getInstance().put(new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(42L).setIsAd(true).build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build()));
        try {
            InstallGuideManager guide = InstallGuideManager.getInstance();
            guide.saveRecord(1L, 42L, 1L, "com.example.pending", "Pending", null, apk.getPath());

            assertTrue(guide.showInstallDialog(activity, true, () -> { }));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // a pending record leads to at most one guide
            assertFalse(guide.showInstallDialog(activity, true, () -> { }));
        } finally {
            AdModelCache.getInstance().removeAll(Collections.singletonList(42L));
            // the manager shows one guide in its life, a process's: the next test gets a fresh one, as a new
            // process does (nothing in the program resets it)
            java.lang.reflect.Field instance = InstallGuideManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
