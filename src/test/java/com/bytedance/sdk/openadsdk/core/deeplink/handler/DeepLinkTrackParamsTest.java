package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTrackParamsTest {
    @Test
    public void anAppLinkOpensWithItsTrackParamsAndEachOfItsOwnParamsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        // the ad's display config (DisplayConfig reads it under this name) turns the track params on
        String displayKey = decrypt_string.decrypt(new int[]{59661, 127, 104, 122, 108, 127, 105, 82, 97, 100, 123, 104});
        AdModel ad = new AdModel(new JSONObject().put("signature", "42")
                .put("anim_info", new JSONObject().put(displayKey, new JSONObject()))
                .put("statistics_info", new JSONObject().put("log_key", "L7").put("creative_id", "C9")));
        ConfigItem link = new ConfigItem();
        link.setUrl("demoapp://detail?id=7");
        new AppLinkHandler(null, ad, "feed_ad", link, app).handle(new HashMap<String, Object>());

        Intent opened = Shadows.shadowOf(app).getNextStartedActivity();
        Uri data = opened.getData();
        assertEquals(1, data.getQueryParameters("id").size());
        assertEquals("7", data.getQueryParameter("id"));
        assertTrue(data.toString(), data.getQueryParameterNames().size() == 3);
    }
}
