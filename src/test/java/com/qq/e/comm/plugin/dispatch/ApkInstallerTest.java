package com.qq.e.comm.plugin.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The install step after a download: with the app in front and the install dialog switched on,
 * a confirm dialog asks first, and only its confirm button opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    // the install dialog switch, as ApkInstaller reads it from the state store
    private static final String KEY_DIALOG = decrypt_string.decrypt(new int[]{51549, 50, 60, 59, 57});
    private static final String PACKAGE = "com.test.game";
    // the launch-flag switch (ones digit: app starts from a link) and the first listed address, as ApkInstaller reads them
    private static final String KEY_LAUNCH_FLAGS = decrypt_string.decrypt(new int[]{34481, 222, 208, 222, 216, 208, 215, 210});
    private static final String LISTED = decrypt_string.decrypt(new int[]{20444, 168, 190, 179, 172, 185, 178, 230, 243, 243, 177, 242, 168, 189, 179, 190, 189, 179, 242, 191, 179, 177});
    // the task's launch data and its records object, as ApkInstaller reads them
    private static final String KEY_LAUNCH_DATA = decrypt_string.decrypt(new int[]{29593, 245, 248, 236, 247, 250, 241, 201, 248, 235, 248, 244});
    private static final String KEY_RECORDS = decrypt_string.decrypt(new int[]{22177, 211, 196, 209, 206, 211, 213, 244, 211, 205});

    @After
    public void tearDown() {
        PluginManager.getInstance().getStateStore().put(KEY_DIALOG, 0);
        PluginManager.getInstance().getStateStore().put(KEY_LAUNCH_FLAGS, 0);
    }

    @Test
    public void linkToAListedAddressStartsTheAppInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().init2(app, new JSONObject());
        PluginManager.getInstance().getStateStore().put(KEY_LAUNCH_FLAGS, 1);
        Intent listed = new Intent();
        ApkInstaller.addClearTaskFlags(listed, PACKAGE, LISTED + "/item/7", true);
        assertEquals(805339136, listed.getFlags() & 805339136);
        Intent other = new Intent();
        ApkInstaller.addClearTaskFlags(other, PACKAGE, "shop://item/7", true);
        assertEquals(0, other.getFlags());
    }

    @Test
    public void linkRecordIsConsumedOnlyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().init2(app, new JSONObject());
        ApkDownloadTask task = new ApkDownloadTask(PACKAGE, 1, null, "Game", "1", "Game", null, null,
                "Game", PACKAGE, new Bundle(), 0, System.currentTimeMillis(), 0, null, null);
        task.putString(KEY_LAUNCH_DATA, new JSONObject().put(KEY_RECORDS,
                new JSONObject().put("4", "http://127.0.0.1:9/opened")).toString());

        assertTrue(ApkInstaller.consumeRecord(task, 4));
        assertFalse(ApkInstaller.consumeRecord(task, 4));
    }

    @Test
    public void confirmDialogComesBeforeTheAppOpens() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().init2(app, new JSONObject());
        ForegroundTracker.getInstance().init(app);
        Robolectric.buildActivity(Activity.class).setup();
        PluginManager.getInstance().getStateStore().put(KEY_DIALOG, 1);
        ComponentName main = new ComponentName(PACKAGE, PACKAGE + ".Main");
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        ApkDownloadTask task = new ApkDownloadTask(PACKAGE, 1, null, "Game", "1", "Game", null, null,
                "Game", PACKAGE, new Bundle(), 0, System.currentTimeMillis(), 0, null, null);
        ApkInstaller.install(task);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(main, started.getComponent());
    }
}
