/*
 * FallbackHandler builds the arguments for ShowController.handle from the session state and
 * returns the negated result. For an interactive session it puts its flags into extras and passes
 * the session's cache flag as isAd. For a non-interactive session it picks the session URL or the
 * primary model's landing page according to the ad type, writes that choice back into the session,
 * and passes pure as true. In both cases it then marks the view tag and fills the link info before
 * delegating.
 */
package com.bytedance.sdk.openadsdk.core.feedback.action;

import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.plugin.bridge.model.PluginAdHolder;
import com.common.decrypt_string;

import java.util.Map;

public class FallbackHandler extends BaseHandler {
    /**
     * When set, the first extras flag is written for an interactive session even if the holder is
     * not a PluginAdHolder.
     */
    protected boolean markAlways = false;

    public void setMarkAlways(boolean v) {
        markAlways = v;
    }

    @Override
    public boolean handleAd(Map<String, Object> extras) {
        // These locals go to handle as isAd, hasTyr and pure, in that order. The last handle
        // argument, isFallback, is always false here.
        boolean isFallback = true;
        boolean hasTyr = false;
        boolean clickable = false;
        Boolean real = true;
        String url = adState.getUrl();

        if (adState.isInteractive()) {
            if (adState.getHolder() instanceof PluginAdHolder || markAlways) {
                extras.put(decrypt_string.decrypt(new int[]{60600, 209, 203, 231, 214, 221, 221, 220, 231, 202, 221, 200,
                        215, 202, 204, 231, 219, 212, 209, 219, 211, 231, 218, 205, 204, 204, 215, 214}), real);
            }
            isFallback = adState.isFromCache();
            extras.put(decrypt_string.decrypt(new int[]{10374, 237, 227, 255, 217, 233, 246, 227, 232, 217, 240, 239, 226,
                    227, 233, 217, 226, 227, 242, 231, 239, 234, 217, 246, 231, 225, 227, 217, 226, 239, 244, 227, 229,
                    242}), real);
        } else {
            hasTyr = AdKindHelper.hasAdType(adModel);
            // An ad with an ad type keeps the session URL, and any other ad uses the primary
            // model's landing page. For example, with no ad type the session URL is overwritten
            // with that page and the session is marked not clickable.
            url = hasTyr ? adState.getUrl() : ShowController.linkOf(adState.getPrimaryModel());
            adState.setUrl(url);
            adState.setClickable(hasTyr);
            clickable = true;
        }

        markTag(extras);
        // Link info is filled before handle runs, so the statistics JSON has already been
        // rewritten when the landing page opens.
        clickHandler.fillLinkInfo(adModel, extras);
        return !clickHandler.handle(extras, hasTyr, url, isFallback, clickable, false);
    }
}
