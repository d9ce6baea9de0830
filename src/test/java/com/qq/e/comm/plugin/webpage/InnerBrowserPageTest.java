package com.qq.e.comm.plugin.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.qq.e.ads.ADActivity;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.dispatch.ActivityLauncher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** An ad's click opens its landing page in the ad Activity's in-app browser; back without history closes it. */
@RunWith(RobolectricTestRunner.class)
public class InnerBrowserPageTest {

    @Test
    public void adsLandingPageOpensInTheBrowserAndBackCloses() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        AdInfo2 ad = new AdInfo2("posPage", null, null, null, AdType.NATIVE_UNIFIED, new JSONObject(), AdLoadMode.DEFAULT);

        assertTrue(ActivityLauncher.launchFromAd(ad, "http://127.0.0.1:1/page"));
        Intent started = Shadows.shadowOf(application).getNextStartedActivity();
        ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class, started).setup();
        ADActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        assertEquals("http://127.0.0.1:1/page", activity.getPageUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
