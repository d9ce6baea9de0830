package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.download.handler.AppDownloadController;
import com.bytedance.sdk.openadsdk.core.oe.bridge.AdDownloadHelper;
import com.bytedance.sdk.openadsdk.core.oe.reward.RewardController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONObject;

/**
 * The click controller of an app-download ad: its AppDownloadHandler hands the download of the
 * ad's package (its compliance check first, its click type as the handler's mode) to the download
 * host, and the compliance pop-up's answer to the dialog manager; a click the handler doesn't take opens the ad's deep link or landing page. While bound, the
 * host tells the download's state changes to the controller's status listener.
 */
public class AppDownloadAction extends AppDownloadController {
    public AppDownloadAction(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }

    /** A web download's URL (one of the reward end card's), downloaded instead of the ad's app. */
    private String givenUrl;

    public AppDownloadAction(Context context, AdModel model, String eventTag, String url) {
        this(context, model, eventTag);
        givenUrl = url;
    }

    /** The given URL, else the ad's app: its download URL is the play info's name. */
    private String downloadUrl(AdModel ad) {
        EventInfo app = ad == null ? null : ad.getPlayInfo();
        return givenUrl != null ? givenUrl : app == null ? null : app.getName();
    }

    private DownloadModel downloadModel(AdModel ad) {
        return (givenUrl != null ? AdDownloadHelper.createBuilderWithUrl(givenUrl, eventTag, ad, null)
                : AdDownloadHelper.createBuilder(eventTag, ad, null)).build();
    }

    @Override
    public void handle(AdModel ad, JSONObject adJson) {
        String url = downloadUrl(ad);
        if (isEnabled() && !TextUtils.isEmpty(url)) {
            RewardController compliance = new RewardController(context, ad);
            compliance.setCallback(getDialogManager());
            AppDownloadHandler download = new AppDownloadHandler(ad, context, eventTag, compliance,
                    url, AdDownloadHelper.createControllerBuilder(ad).build(),
                    downloadModel(ad));
            download.setMode(clickType);
            if (download.handle(getExtraParams())) {
                return;
            }
        }
        super.handle(ad, adJson);
    }

    /** Bound to an ad, the controller asks the host for its download's state (bridge call 5). */
    @Override
    public void bindModel(AdModel model, JSONObject data) {
        super.bindModel(model, data);
        Bridge host = SdkManager.getInstance().getBridge();
        if (host == null || TextUtils.isEmpty(downloadUrl(model))) {
            return;
        }
        DownloadModel download = downloadModel(model);
        ParamBuilder<String, Object> params = new ParamBuilder<String, Object>()
                .add(decrypt_string.decrypt(new int[]{57701, 13, 4, 22, 13, 38, 10, 1, 0}), hashCode())
                .add(decrypt_string.decrypt(new int[]{25529, 221, 214, 206, 215, 213, 214, 216, 221, 234, 205, 216, 205, 204, 202, 250, 209, 216, 215, 222, 220, 245, 208, 202, 205, 220, 215, 220, 203}), statusListener)
                .add(decrypt_string.decrypt(new int[]{19712, 100, 111, 119, 110, 108, 111, 97, 100, 77, 111, 100, 101, 108}), download);
        host.call(5, BridgeHelper.create().put(0, params).build(), Void.class);
    }

    /** Gone, the controller lets the host drop its listener (bridge call 4). */
    @Override
    public void destroy() {
        super.destroy();
        Bridge host = SdkManager.getInstance().getBridge();
        String url = downloadUrl(boundModel);
        if (host == null || TextUtils.isEmpty(url)) {
            return;
        }
        ParamBuilder<String, Object> params = new ParamBuilder<String, Object>()
                .add(decrypt_string.decrypt(new int[]{56518, 174, 167, 181, 174, 133, 169, 162, 163}), hashCode())
                .add(decrypt_string.decrypt(new int[]{58955, 47, 36, 60, 37, 39, 36, 42, 47, 30, 57, 39}), url);
        host.call(4, BridgeHelper.create().put(0, params).build(), Void.class);
    }
}
