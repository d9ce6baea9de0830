package com.qq.e.comm.plugin.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.e.ads.ADActivity;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.QueuedReports;
import com.qq.e.comm.plugin.cache5.ReportTarget;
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
        AdData ad = new AdData("posPage", null, null, null, AdType.NATIVE_UNIFIED, new JSONObject(), AdLoadMode.DEFAULT);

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

    /** A link of the page that opens outside it (an app store link) is reported under the page's ad. */
    @Test
    public void linkOpenedFromThePageIsReportedUnderItsAd() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        // the ad's placement as AdInfoParser reads it from the ad's JSON
        JSONObject json = new JSONObject().put(decrypt_string.decrypt(new int[]{17331, 199, 218, 199, 223, 214}), "posLink");
        AdData ad = new AdData("posLink", null, null, null, AdType.NATIVE_UNIFIED, json, AdLoadMode.DEFAULT);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        InnerBrowserPage page = new InnerBrowserPage(controller.get());
        assertTrue(page.open("http://127.0.0.1:1/page", ad));

        assertTrue(page.shouldOverrideUrlLoading(null, "market://details?id=com.example.game"));
        // 9120004: the opener's report of a link it starts to open
        JSONObject report = QueuedReports.last(9120004);
        assertEquals("posLink", report.opt(ReportTarget.KEY_POS_ID));
        page.onDestroy();
        controller.pause().stop().destroy();
    }
}
