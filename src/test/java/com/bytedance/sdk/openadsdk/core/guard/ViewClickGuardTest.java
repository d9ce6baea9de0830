package com.bytedance.sdk.openadsdk.core.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** A click on an ad view passes the view guard, is reported and opens the ad's deep link, else its landing page. */
@RunWith(RobolectricTestRunner.class)
public class ViewClickGuardTest {
    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void clickOpensDeepLinkElseLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        final List<String> labels = new ArrayList<>();
        AdEventReporter.setSink(event -> labels.add(event.optString("label")));

        AdModel linked = new AdModel(new JSONObject().put("page_url", "http://127.0.0.1/page"));
        ConfigItem link = new ConfigItem();
        link.setUrl("app://open/item/1");
        linked.setDataState(link);
        BaseAdHandler click = new BaseAdHandler(app, linked, "feed_ad", 1);
        click.getHandler(ViewClickGuard.class);
        click.handleClick(new View(app), new CacheState());
        assertEquals("app://open/item/1", Shadows.shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(labels.contains("click"));
        assertTrue(labels.contains("open_app"));

        AdModel page = new AdModel(new JSONObject().put("page_url", "http://127.0.0.1/page"));
        click = new BaseAdHandler(app, page, "feed_ad", 1);
        click.getHandler(ViewClickGuard.class);
        click.handleClick(new View(app), new CacheState());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TTWebPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", started.getStringExtra(TTWebPageActivity.EXTRA_URL));
    }

    @Test
    public void guardedViewIdSwallowsTheClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        AdModel ad = new AdModel(new JSONObject().put("page_url", "http://127.0.0.1/page").put("video_cache_mode", 1));
        BaseAdHandler click = new BaseAdHandler(app, ad, "feed_ad", 1);
        click.getHandler(ViewClickGuard.class);
        View guarded = new View(app);
        guarded.setId(2114387835);
        click.handleClick(guarded, new CacheState());
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
