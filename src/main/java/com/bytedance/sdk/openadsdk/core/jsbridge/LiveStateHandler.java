/*
 * Reports live-playback flags and basic ad data to a bridge call as one flat JSON object. execute
 * takes ad data and a config item from the params when they are present, and otherwise falls back
 * to the AdModel given at registration. It combines these with the global state and mode read from
 * the LiveManager singleton. Any Throwable is caught and logged, and the partly filled object is
 * still returned, so execute never fails toward the caller.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.live.util.LiveUrlFilter;
import com.bytedance.sdk.openadsdk.core.settings.AdData;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.common.decrypt_string;

import org.json.JSONObject;

public class LiveStateHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    /**
     * May be null; each use below checks it before reading.
     */
    private AdModel adInfo;
    public LiveStateHandler(AdModel adInfo) {
        this.adInfo = adInfo;
    }

    public static void register(final RequestManager requestManager, final AdModel adInfo) {
        final LiveStateHandler handler = new LiveStateHandler(adInfo);
        requestManager.register(decrypt_string.decrypt(new int[]{23806, 153, 155, 138, 178, 151, 136, 155, 173, 159,
                159, 141, 191, 139, 138, 150, 173, 138, 159, 138, 139, 141}), handler);
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback callback) throws Exception {
        final String tag = decrypt_string.decrypt(new int[]{42682, 221, 214, 201, 219, 201});
        final JSONObject data = new JSONObject();

        try {
            AdData newAdInfo = null;
            ConfigItem newDataState = null;
            if (params != null) {
                JSONObject tmp = params.optJSONObject(decrypt_string.decrypt(new int[]{2534, 138, 143, 144, 131, 185,
                        143, 136, 128, 137}));
                newAdInfo = AdData.parse(tmp);
                tmp = params.optJSONObject(decrypt_string.decrypt(new int[]{62337, 229, 228, 228, 241, 222, 237, 232,
                        239, 234}));
                if (tmp != null) {
                    newDataState = new ConfigItem(tmp);
                }
            }
            // Params take priority over the registered model. If both are missing, the values stay
            // null and the flags that depend on them come out false.
            if (newDataState == null) {
                if (adInfo != null) {
                    newDataState = adInfo.getDataState();
                }
            }
            if (newAdInfo == null && adInfo != null) {
                newAdInfo = adInfo.getSdkInfo();
            }

            // false when no ad data is found from either source.
            data.put(decrypt_string.decrypt(new int[]{49719, 95, 86, 68, 104, 91, 94, 65, 82, 104, 68, 94, 91, 82,
                    89, 67, 104, 86, 66, 67, 95}), newAdInfo != null && newAdInfo.isClickable());
            data.put(decrypt_string.decrypt(new int[]{25977, 17, 24, 10, 38, 16, 23, 10, 13, 24, 21, 21, 38, 29, 22,
                    12, 0, 16, 23}), LiveUrlFilter.hasAllowedPrefix(newDataState));
            // true only when the live manager's state equals 2.
            data.put(decrypt_string.decrypt(new int[]{52166, 174, 167, 181, 153, 170, 175, 176, 163, 153, 167, 179,
                    178, 174, 163, 162}), LiveManager.getInstance().getState() == 2);
            // canPlay is true only when auto-play is set and the mode is 2; for example, auto-play
            // on with mode 1 gives false.
            boolean canPlay = newAdInfo != null && newAdInfo.isAutoPlay();
            if (canPlay) {
                canPlay = LiveManager.getInstance().getMode() == 2;
            }
            data.put(decrypt_string.decrypt(new int[]{65219, 171, 162, 176, 156, 179, 175, 162, 186, 162, 161, 175,
                    166, 156, 162, 182, 183, 171, 156, 176, 180, 170, 183, 160, 171}), canPlay);
            // The nested object is always put, so its key is present even when it is empty because
            // no ad data was found.
            final JSONObject adData = new JSONObject();
            if (newAdInfo != null) {
                adData.put(decrypt_string.decrypt(new int[]{45073, 112, 102, 116, 124, 116, 78, 112, 118, 99, 116, 116,
                        124, 116, 127, 101, 98}), newAdInfo.getSlotId());
                adData.put(decrypt_string.decrypt(new int[]{140, 237, 251, 233, 225, 233, 211, 252, 254, 229, 250, 237,
                        239, 245}), newAdInfo.getLabel());
            }
            data.put(decrypt_string.decrypt(new int[]{51866, 251, 237, 255, 247, 255, 197, 251, 239, 238, 242, 197,
                    234, 232, 245, 238, 245, 249, 245, 246}), adData);
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{61043, 27, 3, 18, 0, 73, 83, 83}) + canPlay);
        } catch (Throwable e) {
            LogUtils.error(tag, decrypt_string.decrypt(new int[]{50508, 33, 41, 56, 36, 35, 40, 118}) + e.getMessage());
        }

        return data;
    }
}
