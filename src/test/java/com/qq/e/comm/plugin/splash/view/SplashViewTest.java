package com.qq.e.comm.plugin.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.e.ads.ADActivity;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.appinfo.AdActionView;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.splash.SplashRequest;
import com.qq.e.comm.plugin.splash.event.SplashEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The splash's ad-info line opens the ad's page; the splash ends when the user comes back from it. */
@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    @Test
    public void splashEndsWhenTheAdPageItOpenedCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkInit.init(app, new JSONObject());
        PluginManager.getInstance().init2(app, new JSONObject());
        // An ad with its source, its trace and detail info, under the keys the ad's parsers read.
        JSONObject json = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{6997, 35, 10, 52, 37, 32, 39, 57}), "source-1")
                .put(decrypt_string.decrypt(new int[]{21792, 69, 88, 84, 19}), "trace-1")
                .put(decrypt_string.decrypt(new int[]{3754, 207, 210, 222}), new JSONObject().put(decrypt_string.decrypt(
                        new int[]{13932, 13, 28, 28, 51, 15, 4, 13, 2, 2, 9, 0, 51, 5, 2, 10, 3}), new JSONObject()));
        AdData ad = new AdData("pos", null, null, null, AdType.SPLASH, json, AdLoadMode.DEFAULT);
        SplashRequest request = new SplashRequest(new ReportTarget(), null, 5000, false);
        request.context = app;
        final int[] launched = {0};
        final int[] dismissed = {0};
        SplashView splash = new SplashView(request, new SplashContract.SplashListener() {
            @Override
            public void onLaunched() {
                launched[0]++;
            }

            @Override
            public void onDismiss() {
                dismissed[0]++;
            }

            @Override
            public void onSplashEvent(SplashEvent event) {
            }

            @Override
            public void onStep(int index, int kind, int value) {
            }
        }, true);

        new AdActionView(app, ad, splash).performClick();
        assertEquals(1, launched[0]);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<ADActivity> page = Robolectric.buildActivity(ADActivity.class, started).setup();
        assertEquals(0, dismissed[0]);
        page.destroy();
        assertEquals(1, dismissed[0]);
    }
}
