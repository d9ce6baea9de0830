package com.ss.android.downloadlib.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteException;

import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A finished APK is renamed after the app's label. */
@RunWith(RobolectricTestRunner.class)
public class MediaFileHandlerTest {

    @Test
    public void aFinishedApkIsNamedAfterItsAppsLabel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdDownloadConfig.init(context);
        File dir = new File(context.getFilesDir(), "media");
        dir.mkdirs();
        File apk = new File(dir, "g1.apk");
        apk.createNewFile();
        DownloadInfo info = new DownloadTask(context).url("http://127.0.0.1/g1.apk").name("g1.apk").savePath(dir.getPath()).getDownloadInfo();
        // the APK's package as the installer parsed it: an app labelled "Adgame"
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = "com.example.adgame";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = "com.example.adgame";
        packageInfo.applicationInfo.nonLocalizedLabel = "Adgame";
        info.setPackageInfo(packageInfo);

        try {
            new MediaFileHandler().onDownloadFinished(info);
        } catch (SQLiteException e) {
            // the media record that follows the rename is looked up by hidden column names, which the stand-in can't query
        }

        // the file and the download's name take the label (the suffix is a hidden string)
        assertTrue(info.getName(), info.getName().startsWith("Adgame"));
        assertFalse(apk.exists());
        assertTrue(new File(dir, info.getName()).exists());
    }
}
