package com.bytedance.sdk.openadsdk.core.lb.u.u.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;

/** The landing page an ad's click opens: which page class, and the page URL of show mode 2. */
@RunWith(RobolectricTestRunner.class)
public class PageNavigatorTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
    }

    private PageNavigator navigator(JSONObject json) {
        return new PageNavigator(new AdModel(json), app, "feed_ad", 1);
    }

    private String started() {
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void clickOpensTheAdsPage() throws Exception {
        JSONObject ad = new JSONObject().put("page_url", "http://localhost/page");
        assertTrue(navigator(ad).handle(new HashMap<>()));
        assertEquals(TTWebPageActivity.class.getName(), started());
        // Advertiser types 4 and 5 have their landing page rendered natively.
        assertTrue(navigator(ad.put("advertiser_type", 4)).handle(new HashMap<>()));
        assertEquals(TTNativePageActivity.class.getName(), started());
    }

    @Test
    public void showMode2OpensThePageUrlOnly() throws Exception {
        // The page is handed to the browser by intent only: nothing is fetched.
        JSONObject ad = new JSONObject().put("show_ad_mode", 2).put("page_url", "https://ad.example.com/page");
        assertTrue(navigator(ad).handle(new HashMap<>()));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNull(intent.getComponent());
        assertEquals("https://ad.example.com/page", intent.getDataString());
        assertFalse(navigator(ad.put("page_url", "not a url")).handle(new HashMap<>()));
        assertNull(started());
    }

    @Test
    public void clickedDownloadVideoAdTakesTheScrollPageOnce() throws Exception {
        JSONObject ad = new JSONObject().put("video_config", new JSONObject()).put("slot_type", 0)
                .put(decrypt_string.decrypt(new int[]{27951, 78, 75, 112, 92, 67, 64, 91, 112, 91, 86, 95, 74}), 5);
        PageNavigator navigator = navigator(ad);
        navigator.setExtras(new HashMap<>());
        assertEquals(TTWebPageActivity.class, navigator.getTargetClass());
        navigator.setUserClicked(true);
        assertEquals(TTVideoWebPageActivity.class, navigator.getTargetClass());
        assertEquals(Integer.MIN_VALUE, navigator.getProgress());
        // With the fallback on, a video without a play state counts as fully played.
        navigator.setVideoFallback(true);
        navigator.setUserClicked(true);
        assertEquals(TTVideoScrollWebPageActivity.class, navigator.getTargetClass());
        assertEquals(100, navigator.getProgress());
        assertEquals(TTWebPageActivity.class, navigator.getTargetClass());
    }

    @Test
    public void clickedDownloadVideoAdOpensTheScrollPageWithNoExtrasSet() throws Exception {
        JSONObject ad = new JSONObject().put("video_config", new JSONObject()).put("slot_type", 0)
                .put(decrypt_string.decrypt(new int[]{27951, 78, 75, 112, 92, 67, 64, 91, 112, 91, 86, 95, 74}), 5);
        PageNavigator navigator = navigator(ad);
        navigator.setVideoFallback(true);
        navigator.setUserClicked(true);
        assertTrue(navigator.handle(new HashMap<>()));
        assertEquals(TTVideoScrollWebPageActivity.class.getName(), started());
        assertEquals(100, navigator.getProgress());
    }

    @Test
    public void theOpenedPageGetsThePageUrlAndTag() throws Exception {
        // As the deep-link chain starts it (AppLinkHandler: extras on), the page reads the URL it
        // is handed.
        PageNavigator navigator = navigator(new JSONObject().put("page_url", "http://localhost/page"));
        navigator.setNeedExtras(true);
        assertTrue(navigator.handle(new HashMap<>()));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("http://localhost/page", intent.getStringExtra(TTWebPageActivity.EXTRA_URL));
        assertEquals("feed_ad", intent.getStringExtra(TTWebPageActivity.EXTRA_EVENT_TAG));
    }
}
