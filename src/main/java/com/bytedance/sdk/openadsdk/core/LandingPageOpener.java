package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.feedback.action.AdSession;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Opens an ad's landing page in the SDK's web page activity. */
public final class LandingPageOpener {
    /** Set by a click whose listener already took it: the next openLanding skips its check. */
    private static volatile boolean skipCheck;

    private LandingPageOpener() {
    }

    public static void setSkipCheck(boolean skip) {
        skipCheck = skip;
    }

    /** Whether the ad opens a landing page (its advertiser type is a landing page's). */
    public static boolean isLandingAllowed(AdModel model, Object holder) {
        return AppUtils.isLandingPageType(model);
    }

    /**
     * Opens the click session's landing page at url (the session's own for an ad with an ad type,
     * hasTyr), or at the ad's page URL when url is empty.
     * Unless the check is skipped (by the caller or the flag set before), an ad that is not a
     * landing-page ad opens nothing. The flag holds for this one call.
     */
    public static boolean openLanding(AdSession session, String url, boolean hasTyr, boolean skip) {
        boolean skipped = skip || skipCheck;
        skipCheck = false;
        AdModel model = session.getAdModel();
        if (!skipped && !isLandingAllowed(model, session.getHolder())) {
            return false;
        }
        String target = TextUtils.isEmpty(url) && model != null ? model.getPageUrl() : url;
        Context context = session.getContext() != null ? session.getContext() : SdkContext.getContext();
        return open(context, target, model, 0, null, session.getExtras());
    }

    /**
     * Starts the SDK's web page (TTWebPageActivity) on url for the ad, with the caller's event tag
     * (the source type has no reader on the page). False with no context or URL, or when the page can't be started.
     */
    public static boolean open(Context context, String url, AdModel model, int sourceType, String eventTag,
                               Map<String, Object> extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(context, TTWebPageActivity.class);
        intent.putExtra(TTWebPageActivity.EXTRA_URL, url);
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
