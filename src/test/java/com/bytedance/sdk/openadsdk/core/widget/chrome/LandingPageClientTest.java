package com.bytedance.sdk.openadsdk.core.widget.chrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The landing page's links: web links load in the page, another app's link leaves it for that app;
 * the landing page activity's web view runs them under the ad's client.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageClientTest {
    /** The landing page reads the ad its intent carries through the SDK's store, which needs the SDK's context. */
    @Before
    public void setUp() {
        SdkContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void appLinksLeaveThePageWebLinksStay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        AdEventReporter.setSink(event -> { });
        AdController controller = new AdController(app);
        controller.setAdModel(new AdModel(new JSONObject().put("signature", "sig-3")));
        controller.setTag("landing_page");
        AdWebViewClient client = new AdWebViewClient(app, controller, "page");
        WebView page = new WebView(app);

        assertFalse(client.shouldOverrideUrlLoading(page, "https://example.com/item"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=com.demo.app"));
        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.demo.app", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void landingPageRunsItsPageUnderTheAdsClient() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTWebPageActivity.class)
                .putExtra(TTWebPageActivity.EXTRA_URL, "https://example.com/landing");
        TTWebPageActivity activity = Robolectric.buildActivity(TTWebPageActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(Shadows.shadowOf(page).getWebViewClient() instanceof AdWebViewClient);
        assertTrue(Shadows.shadowOf(page).getWebChromeClient() instanceof AdWebChromeClient);
        assertEquals("https://example.com/landing", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    /** The page's web view is set up as the SDK's configurator sets up its pages: scripts on, no file access, media without a tap. */
    @Test
    public void landingPagesWebViewIsSetUpByTheConfigurator() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTWebPageActivity.class)
                .putExtra(TTWebPageActivity.EXTRA_URL, "https://example.com/landing");
        TTWebPageActivity activity = Robolectric.buildActivity(TTWebPageActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertFalse(page.getSettings().getAllowFileAccess());
        assertFalse(page.getSettings().getMediaPlaybackRequiresUserGesture());
    }
}
