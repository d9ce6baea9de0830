package com.qq.e.comm.plugin.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.fs.FSCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A reward video's request holds its placement under the request's app id; a shown reward video
 * tells its listener (the page's reward handler) of its page: exposed, then closed, each event
 * once, also when a second ad comes from the same source.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRewardVideoADTest {

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = BaseRewardVideoAD.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void requestHoldsThePlacementWhereTheRequestsAppIdIsRead() {
        // as DownloadHandler fills its fetch, and as PageLoader reads the placement's settings section
        // (read where it is built: the load hands it to AdLoader.fetchAd, whose body is in the native runtime)
        BaseRewardVideoAD rewardAd = new BaseRewardVideoAD(RuntimeEnvironment.getApplication(), "app", "posReward", "", null);
        assertEquals("posReward", rewardAd.createRequest().getAppId());
    }

    @Test
    public void shownAdTellsItsListenerOfTheExposureAndTheClose() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        final List<Integer> events = new ArrayList<Integer>();
        BaseRewardVideoAD rewardAd = new BaseRewardVideoAD(application, "app", "posRewardShow", "",
                event -> events.add(event.getType()));
        // the ad a load would give (the ad server is not reached here), with its source as AdInfoParser reads it
        set(rewardAd, "adInfo", new RewardVideoAdInfo("posRewardShow", "app", null, "", new JSONObject().put(
                decrypt_string.decrypt(new int[]{6997, 35, 10, 52, 37, 32, 39, 57}), "srcRewardShow"), AdLoadMode.DEFAULT));
        set(rewardAd, "expireTimestamp", SystemClock.elapsedRealtime() + 60000);

        rewardAd.showAD();
        Intent started = Shadows.shadowOf(application).getNextStartedActivity();
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains(BaseRewardVideoAD.EVENT_EXPOSED));

        page.get().onBackPressed();
        assertEquals(BaseRewardVideoAD.EVENT_CLOSED, (int) events.get(events.size() - 1));
        page.pause().stop().destroy();
    }

    @Test
    public void secondAdFromTheSameSourceTellsEachPageEventOnce() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        final List<Integer> events = new ArrayList<Integer>();
        BaseRewardVideoAD rewardAd = new BaseRewardVideoAD(application, "app", "posRewardTwice", "",
                event -> events.add(event.getType()));
        set(rewardAd, "expireTimestamp", SystemClock.elapsedRealtime() + 60000);
        // two loads from one source: each shown ad is a new ad, its page's events come under the same source
        for (int i = 0; i < 2; i++) {
            set(rewardAd, "adInfo", new RewardVideoAdInfo("posRewardTwice", "app", null, "", new JSONObject().put(
                    decrypt_string.decrypt(new int[]{6997, 35, 10, 52, 37, 32, 39, 57}), "srcRewardTwice"), AdLoadMode.DEFAULT));
            rewardAd.showAD();
        }
        ServiceLocator.get("srcRewardTwice", FSCallback.class).onClose().dispatch(null);
        assertEquals(Collections.singletonList(BaseRewardVideoAD.EVENT_CLOSED), events);
    }
}
