package com.bytedance.sdk.openadsdk.core.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A click on an ad with a deep link opens the link's app; an ad without one leaves the click to the next action. */
@RunWith(RobolectricTestRunner.class)
public class SchemeClickTest {
    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void clickOpensTheAdsDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        final java.util.List<String> labels = new java.util.ArrayList<>();
        AdEventReporter.setSink(event -> labels.add(event.optString("label")));
        AdModel ad = new AdModel(new JSONObject());
        ConfigItem link = new ConfigItem();
        link.setUrl("app://open/item/1");
        ad.setDataState(link);

        assertTrue(new SchemeClickAction(app, ad, "feed_ad").performAction());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("app://open/item/1", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(labels.contains("open_app"));

        assertFalse(new SchemeClickAction(app, new AdModel(new JSONObject()), "feed_ad").performAction());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
