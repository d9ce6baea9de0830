package com.qq.e.comm.plugin.fs.endcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.InterstitialAd;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.cache5.QueuedReports;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.fs.strategy.StrategyFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A full-screen ad's end card: its landing page when the ad has one to fall back to, else the overlay card. */
@RunWith(RobolectricTestRunner.class)
public class ViewCreatorTest {
    /** The entry's landing-page key, as the ad parser reads it. */
    private static final String LANDING = decrypt_string.decrypt(new int[]{10594, 7, 1, 18, 15, 61, 14, 7, 20, 7, 14});

    @Test
    public void landingPageOrOverlayByTheAd() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // a full-screen interstitial without an app to install falls back to its landing page
        InterstitialAd withPage = new InterstitialAd("posEnd", null, null, null,
                new JSONObject().put(LANDING, "http://127.0.0.1:1/landing"), AdLoadMode.DEFAULT);
        assertTrue(ViewCreator.create(activity, withPage, "posEnd", 0, StrategyFactory.create(withPage)) instanceof LandingPageView);

        InterstitialAd withoutPage = new InterstitialAd("posEnd", null, null, null, new JSONObject(), AdLoadMode.DEFAULT);
        assertTrue(ViewCreator.create(activity, withoutPage, "posEnd", 0, StrategyFactory.create(withoutPage)) instanceof OverlayView);
    }

    @Test
    public void rewardVideosEndCardShows() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);

        // the card the full-screen presenter lays over a reward video, shown when the video ends
        RewardVideoAdInfo ad = new RewardVideoAdInfo("posEndReward", null, null, null, new JSONObject(), AdLoadMode.DEFAULT);
        OverlayHost card = ViewCreator.create(activity, ad, "posEndReward", 0, StrategyFactory.create(ad));
        card.attachTo(page);
        card.hide();
        card.show();
        assertEquals(View.VISIBLE, page.getChildAt(0).getVisibility());
    }

    @Test
    public void endCardHearsItsPageFinish() throws Exception {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        // the ad's placement under the key its parser reads
        RewardVideoAdInfo ad = new RewardVideoAdInfo("posEndLoaded", null, null, null,
                new JSONObject().put(decrypt_string.decrypt(new int[]{17331, 199, 218, 199, 223, 214}), "posEndLoaded"), AdLoadMode.DEFAULT);
        ViewCreator.create(activity, ad, "posEndLoaded", 0, StrategyFactory.create(ad)).attachTo(page);

        // the card's page finishes loading in its web view: the card reports the load's end (2021008)
        WebView web = findWebView(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:1/card");
        assertEquals("posEndLoaded", QueuedReports.last(2021008).opt(ReportTarget.KEY_POS_ID));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
