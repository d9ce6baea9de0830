package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The APK install's unknown-sources check: on O and later it follows the package manager's grant. */
@RunWith(RobolectricTestRunner.class)
public class UnknownSourceInstallerTest {

    @Test
    public void unknownSourceInstallFollowsThePackageManagerGrant() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().targetSdkVersion = 30;

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        assertFalse(UnknownSourceInstaller.canInstallUnknownSource(app));

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(UnknownSourceInstaller.canInstallUnknownSource(app));
    }

    @Test
    public void failedInstallResultDropsTheKeptIntent() {
        // the installer hands its result to the ad manager (its callback); a record's code is its
        // versionCode (0 when the install went on), here 2: the ROM check failed
        DownloadInfo info = new DownloadInfo();
        String key = decrypt_string.decrypt(new int[]{5846, 191, 184, 162, 179, 184, 162});
        info.getTempCacheData().put(key, new Intent());
        DownloadRecord record = new DownloadRecord();
        record.versionCode = 2;
        AdDownloadManager.getInstance().onResult(info, record);
        assertFalse(info.getTempCacheData().containsKey(key));
    }
}
