package com.qq.e.comm.plugin.apkinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.e.ads.dfa.GDTApk;
import com.qq.e.ads.dfa.IGDTApkListener;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The install of a downloaded APK: the worker hands the task's file to the system installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallWorkerTest {
    private final List<Integer> errors = new ArrayList<Integer>();

    @Test
    public void downloadedApkGoesToTheSystemInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().init2(app, new JSONObject());
        // the user is in the app: its activity is shown, and the tracker (which the start
        // registers with a fresh process's app) hears it, as ApkInstallerTest has it
        ForegroundTracker.getInstance().init(app);
        Robolectric.buildActivity(Activity.class).setup();
        ApkDownloadTask task = new ApkDownloadTask("com.test.game", 1, null, "Game", "1", "Game", null, null,
                "Game", "com.test.game", new Bundle(), 0, System.currentTimeMillis(), 0, null, null);
        File apk = ApkPackageHelper.getApkFile(task);
        apk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(apk);
        out.write(new byte[]{'P', 'K', 3, 4});
        out.close();

        new ApkInstallWorker(new IGDTApkListener() {
            @Override
            public void onApkLoad(GDTApk gdtApk) {
            }

            @Override
            public void onError(AdError error) {
                errors.add(error.getErrorCode());
            }
        }).startInstall(app, new ApkInfo("com.test.game", "Game", "", "Game", null, task));
        ShadowLooper.idleMainLooper();

        assertEquals(new ArrayList<Integer>(), errors);
        Intent installer = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().toString().startsWith("content://" + app.getPackageName()));
    }
}
