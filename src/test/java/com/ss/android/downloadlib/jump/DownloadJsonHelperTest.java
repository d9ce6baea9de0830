package com.ss.android.downloadlib.jump;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A download event's task block names each installed package its task settings list (the settings key is a hidden string). */
@RunWith(RobolectricTestRunner.class)
public class DownloadJsonHelperTest {

    @Test
    public void taskInfoGivesTheVersionAndSourceDirOfAListedInstalledPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadComponentRegistry.setAppContext(app);
        PackageInfo listed = new PackageInfo();
        listed.packageName = "com.example.listed";
        listed.versionCode = 7;
        listed.applicationInfo = new ApplicationInfo();
        listed.applicationInfo.packageName = listed.packageName;
        listed.applicationInfo.sourceDir = "/data/app/listed.apk";
        Shadows.shadowOf(app.getPackageManager()).installPackage(listed);
        DownloadSettings.bindJson(9191, new JSONObject().put(decrypt_string.decrypt(new int[]{11475, 178, 187, 140, 161, 182, 163,
                188, 161, 167, 140, 176, 188, 189, 181, 186, 180}), new JSONArray().put(listed.packageName)));
        try {
            JSONObject event = new JSONObject();
            DownloadJsonHelper.fillTaskInfo(event, 9191);

            String separator = decrypt_string.decrypt(new int[]{26016, 255});
            assertEquals("7" + separator + "/data/app/listed.apk", event.optString(listed.packageName
                    .replaceAll(decrypt_string.decrypt(new int[]{50154, 182, 196}), separator)));
        } finally {
            DownloadSettings.removeCache(9191);
        }
    }
}
