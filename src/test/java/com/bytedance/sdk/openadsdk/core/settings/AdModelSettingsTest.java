package com.bytedance.sdk.openadsdk.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An ad's own settings, read from the parts of the ad's JSON (keys as the strings runtime gives them). */
@RunWith(RobolectricTestRunner.class)
public class AdModelSettingsTest {
    @Test
    public void perAdSettingsComeFromTheAdsJson() throws Exception {
        JSONObject inspire = new JSONObject().put(decrypt_string.decrypt(new int[]{22126, 7, 29, 49, 7, 0, 29, 11, 28, 26, 49, 15, 10}), 2);
        JSONObject ad = new JSONObject().put("inspire_info", inspire).put("live_info", new JSONObject().put("room", 1));

        AdModel model = AdModelParser.parse(ad);

        assertEquals(2, RangeConfig.getMode(model));
        assertTrue(LiveManager.getInstance().isLiveAd(model));
        AdModel plain = AdModelParser.fromJson(new JSONObject());
        assertEquals(0, RangeConfig.getMode(plain));
        assertFalse(LiveManager.getInstance().isLiveAd(plain));
        assertEquals(null, AdModelParser.parse(null));
    }

    @Test
    public void interactionSettingsComeFromTheAdsJson() throws Exception {
        JSONObject settings = new JSONObject().put(decrypt_string.decrypt(new int[]{31383, 229, 242, 224, 246, 229, 243, 200, 245, 246, 244, 252, 200, 227, 238, 231, 242}), 1);
        JSONObject items = new JSONObject().put(decrypt_string.decrypt(new int[]{47677, 79, 88, 73, 92, 84, 83, 98, 89, 84, 92, 81, 82, 90, 98, 94, 82, 83, 91, 84, 90}),
                new org.json.JSONArray().put(new JSONObject()).put("not an item"));
        JSONObject config = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{48396, 126, 105, 123, 109, 126, 104, 83, 104, 109, 120, 109}), settings)
                .put(decrypt_string.decrypt(new int[]{20244, 102, 113, 99, 117, 102, 112}), items);

        AdModel model = AdModelParser.parse(new JSONObject().put("interaction_config", config));

        assertTrue(SdkSettings.isSkipMode(model));
        assertEquals(1, SdkSettings.getItems(model).size());
        AdModel plain = AdModelParser.fromJson(new JSONObject());
        assertFalse(SdkSettings.isSkipMode(plain));
    }
}
