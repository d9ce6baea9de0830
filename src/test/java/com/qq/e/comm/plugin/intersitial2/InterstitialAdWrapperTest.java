package com.qq.e.comm.plugin.intersitial2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.InterstitialAd;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.intersitial2.fullscreen.FullScreenAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * An interstitial's request holds its placement under the request's app id. Its full-screen show:
 * without a loaded ad it is refused and no ad Activity starts; a loaded ad is shown by the ad
 * Activity and the app hears it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdWrapperTest {

    @Test
    public void requestHoldsThePlacementWhereTheRequestsAppIdIsRead() {
        // as DownloadHandler fills its fetch, and as PageLoader reads the placement's settings section
        // (read where it is built: the load hands it to AdLoader.fetchAd, whose body is in the native runtime)
        AdConfig config = new AdConfig(Robolectric.buildActivity(Activity.class).get(), new ADSize(-1, -2), "app",
                "posInterRequest", "key", AdLoadMode.DEFAULT, null);
        assertEquals("posInterRequest", config.createRequest().getAppId());
    }

    @Test
    public void fullScreenShowWithoutAnAdStartsNothing() {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ADEvent> events = new ArrayList<ADEvent>();
        InterstitialAdWrapper ad = new InterstitialAdWrapper(activity, "app", "posInter", "key", new ADListener() {
            @Override
            public void onADEvent(ADEvent event) {
                events.add(event);
            }
        });

        // the load's request goes to the ad server, which this build does not reach
        ad.loadFullScreenAD();
        ad.showFullScreenAD(activity);

        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(ad.isValid());
        assertEquals(0, ad.getAdPatternType());
        assertEquals(-1, ad.getECPM());
        assertEquals(0, events.size());
    }

    @Test
    public void loadedFullScreenAdIsShownByTheAdActivity() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ADEvent> events = new ArrayList<ADEvent>();
        ADListener listener = new ADListener() {
            @Override
            public void onADEvent(ADEvent event) {
                events.add(event);
            }
        };
        InterstitialAdWrapper ad = new InterstitialAdWrapper(activity, "app", "posInterShow", "key", listener);
        // the loaded ad, with its source (the entry's key as AdInfoParser reads it)
        FullScreenAd fullScreen = new FullScreenAd(activity, new ADSize(-1, -2), "app", "posInterShow", "key",
                AdLoadMode.DEFAULT, null);
        fullScreen.adInfo = new InterstitialAd("posInterShow", "app", null, "key", new JSONObject().put(
                decrypt_string.decrypt(new int[]{6997, 35, 10, 52, 37, 32, 39, 57}), "posInterShow"), AdLoadMode.DEFAULT);

        // the wrapper registers itself with the ad's source, then the ad Activity starts with the ad
        ad.startFullScreenShow(activity, listener, null, fullScreen);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        assertFalse(page.get().isFinishing());
        assertTrue(!events.isEmpty() && events.get(0).getType() == 102);
        page.pause().stop().destroy();
    }
}
