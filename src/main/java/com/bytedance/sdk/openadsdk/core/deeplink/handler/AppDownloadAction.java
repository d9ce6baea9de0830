package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.download.click.DownloadActionImpl;
import com.bytedance.sdk.openadsdk.core.oe.bridge.AdDownloadHelper;
import com.bytedance.sdk.openadsdk.core.oe.reward.RewardController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;

import org.json.JSONObject;

/**
 * The click controller of an app-download ad: its AppDownloadHandler hands the download of the
 * ad's package (its compliance check first, its click type as the handler's mode) to the download
 * host; a click the handler doesn't take opens the ad's deep link or landing page.
 */
public class AppDownloadAction extends DownloadActionImpl {
    public AppDownloadAction(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }

    @Override
    public void handle(AdModel ad, JSONObject adJson) {
        // The ad's app: its download URL is the play info's name.
        EventInfo app = ad == null ? null : ad.getPlayInfo();
        String url = app == null ? null : app.getName();
        if (isEnabled() && !TextUtils.isEmpty(url)) {
            AppDownloadHandler download = new AppDownloadHandler(ad, context, eventTag, new RewardController(context, ad),
                    url, AdDownloadHelper.createControllerBuilder(ad).build(),
                    AdDownloadHelper.createBuilder(eventTag, ad, null).build());
            download.setMode(clickType);
            if (download.handle(getExtraParams())) {
                return;
            }
        }
        super.handle(ad, adJson);
    }
}
