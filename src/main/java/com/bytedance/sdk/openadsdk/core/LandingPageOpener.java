package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Opens an ad's landing page in the SDK's web page activity. */
public final class LandingPageOpener {
    private LandingPageOpener() {
    }

    /**
     * Starts the landing page on url for the ad; the page class follows the ad (playable, video or
     * plain web). False with no context or URL, or when the page can't be started.
     */
    public static boolean open(Context context, String url, AdModel model, int sourceType, String eventTag,
                               Map<String, Object> extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, TTWebPageActivity.class);
        intent.putExtra(TTWebPageActivity.EXTRA_URL, url);
        intent.putExtra(TTWebPageActivity.EXTRA_SOURCE, sourceType);
        intent.putExtra(TTWebPageActivity.EXTRA_EVENT_TAG, eventTag);
        AppUtils.putAdExtra(intent, model);
        AppUtils.setIntentFlags(intent);
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
