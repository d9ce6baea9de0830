package com.bytedance.sdk.openadsdk.core.controller.click;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.interaction.click.ClickController;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;

/**
 * A click's controller: its deep link first (for ads that carry one), else its landing page.
 */
public class ClickHandler extends ClickController {
    private final Options options = new Options();

    public ClickHandler(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }

    public Options getOptions() {
        return options;
    }

    @Override
    public void handle(AdModel ad, JSONObject adJson) {
        if (ad == null || !isEnabled()) {
            return;
        }
        if (!options.isForceInternal() && AppUtils.tryOpenDeepLink(false, false, ad, eventTag)) {
            return;
        }
        String url = ad.getPageUrl();
        if (!TextUtils.isEmpty(url)) {
            LandingPageOpener.open(getPageContext(), url, ad, AppUtils.mapNameToCode(eventTag), eventTag, getExtraParams());
        }
    }

    /** The click's options: whether the ad's page opens without its deep link. */
    public static class Options {
        private volatile boolean forceInternal;

        /** The callers' switch (the reward page's sound, the page's auto play): nothing reads it, so nothing is kept. */
        public void setEnabled(boolean enabled) {
        }

        /** Opens the ad's own page in the app, without trying its deep link first. */
        public void setForceInternal(boolean forceInternal) {
            this.forceInternal = forceInternal;
        }

        public boolean isForceInternal() {
            return forceInternal;
        }
    }
}
