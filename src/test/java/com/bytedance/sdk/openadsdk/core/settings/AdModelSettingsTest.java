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
}
