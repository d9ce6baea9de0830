package com.ss.android.downloadlib.addownload.install;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        InstallGuideManager guide = InstallGuideManager.getInstance();
        guide.saveRecord(1L, 42L, 1L, "com.example.pending", "Pending", null, apk.getPath());

        assertTrue(guide.showInstallDialog(activity, true, () -> { }));
        // a pending record leads to at most one guide
        assertFalse(guide.showInstallDialog(activity, true, () -> { }));
    }
}
