package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The server's id-to-package list turned into the ids of the apps installed here. */
@RunWith(RobolectricTestRunner.class)
public class InstalledAppsUtilTest {
    // the settings key, the separator between pairs and the one inside a pair, as the util reads them
    private static final String KEY = decrypt_string.decrypt(new int[]{60585, 196, 200, 219, 194, 204, 221, 218});
    private static final String PAIRS = decrypt_string.decrypt(new int[]{34396, 112});
    private static final String PAIR = decrypt_string.decrypt(new int[]{19734, 44});

    @After
    public void tearDown() {
        PluginManager.getInstance().getStateStore().put(KEY, "");
    }

    @Test
    public void onlyInstalledPackagesGiveTheirIds() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.test.here";
        Shadows.shadowOf(application.getPackageManager()).installPackage(installed);

        // package names here hold neither separator; an id that is no number is left out
        PluginManager.getInstance().getStateStore().put(KEY, "3" + PAIR + "com.test.gone" + PAIRS
                + "7" + PAIR + installed.packageName + PAIRS + "bad" + PAIR + "com.test.here");

        assertEquals("7", InstalledAppsUtil.getInstalledAppIds());
    }
}
