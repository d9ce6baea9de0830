package com.bytedance.sdk.openadsdk.core.tracking;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records that an ad took the user out to another app (a deep link, a live room, a market page):
 * an "open_app" event of the ad event log under the ad's tag, with whether the jump came from a
 * web page or was the app itself.
 */
public final class AdEventDispatcher {
    private static final AdEventDispatcher INSTANCE = new AdEventDispatcher();

    private AdEventDispatcher() {
    }

    public static AdEventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(AdModel ad, String tag, boolean flag) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("flag", flag);
            extra.put("open_time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        AdEventReporter.onEvent(ad, tag, "open_app", extra);
    }
}
