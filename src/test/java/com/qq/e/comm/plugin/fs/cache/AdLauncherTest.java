package com.qq.e.comm.plugin.fs.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.qq.ads.comm.plugin.util.CustomActivityNames;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdInfo2;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.registry.ComponentType;
import com.qq.e.comm.plugin.core.registry.PluginRegistry;
import com.qq.e.comm.plugin.data.AdLoadMode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Showing a full-screen ad: the ad is handed over and the ad Activity of the screen's orientation starts. */
@RunWith(RobolectricTestRunner.class)
public class AdLauncherTest {

    @Test
    public void launchHandsTheAdOverAndStartsTheAdActivityInANewTask() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        ShadowApplication app = Shadows.shadowOf(application);
        app.clearNextStartedActivities();
        AdInfo2 ad = new RewardVideoAdInfo("pos1", null, null, null, new JSONObject(), AdLoadMode.DEFAULT);

        // no caller context: the plugin's context starts it, in a new task
        AdLauncher.launchActivity(null, ad, false);

        Intent started = app.getNextStartedActivity();
        String expected = PluginManager.getInstance().getConfig().isLandscape()
                ? CustomActivityNames.getLandscapeAdActivityName() : CustomActivityNames.getPortraitAdActivityName();
        assertEquals(expected, started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertSame(ad, PluginRegistry.get(ad.getAdSource(), ComponentType.class).getAd());
    }
}
