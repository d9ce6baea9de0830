/*
 * Tries to open an installed app by the deep link held in an EventInfo's category and acts as one
 * link in a handler chain. On success the open is reported through bridge call 2, or through
 * AdEventReporter when the bridge declines or is missing. On failure, or when there is no
 * EventInfo, the next handler decides, and with none the result is false. logEnabled controls
 * whether attempt, success and failure events are recorded during the open.
 */
package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.jump.action.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import java.util.Map;

public class DeepLinkHandler implements ActionHandler {
    private EventInfo adSource;
    private Context context;
    private ActionHandler nextHandler;
    private String tag;
    private AdModel adModel;
    private Bridge bridge;
    private boolean logEnabled;

    /**
     * Leaves nextHandler null, so a failed open makes handle return false.
     */
    public DeepLinkHandler(EventInfo adSource, Context context, String tag) {
        this.adSource = adSource;
        this.context = context;
        this.tag = tag;
        this.bridge = SdkManager.getInstance().getBridge();
    }

    public DeepLinkHandler(ActionHandler nextHandler, EventInfo adSource, Context context, String tag) {
        this.nextHandler = nextHandler;
        this.adSource = adSource;
        this.context = context;
        this.tag = tag;
        this.bridge = SdkManager.getInstance().getBridge();
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @Override
    public boolean handle(Map<String, Object> paramMap) {
        // Without an EventInfo there is no link to try, so the decision passes straight to the
        // next handler.
        if (adSource == null) {
            return nextHandler != null && nextHandler.handle(paramMap);
        }
        String deepLink = adSource.getCategory();
        if (tryOpenUrl(deepLink)) {
            final String tag = this.tag;
            final AdModel adModel = this.adModel;
            // The bridge report runs first; if the bridge is absent or answers false, a local open
            // event with the ad's button text is reported instead.
            if (!notifyBridge(tag, decrypt_string.decrypt(new int[]{22963, 208, 223, 218, 208, 216, 236, 220, 195, 214, 221}), adModel)) {
                String buttonText = AppUtils.getButtonText(adModel);
                AdEventReporter.reportOpen(adModel, tag, buttonText, null);
            }
            return true;
        }
        return nextHandler != null && nextHandler.handle(paramMap);
    }

    private boolean notifyBridge(String tag, String event, AdModel adData) {
        if (bridge == null) {
            return false;
        }
        ParamBuilder paramBuilder = new ParamBuilder<>()
                .add(decrypt_string.decrypt(new int[]{33776, 132, 145, 151, 185, 158, 132, 149, 130, 147, 149, 128, 132}), tag)
                .add(decrypt_string.decrypt(new int[]{19407, 163, 174, 173, 170, 163}), event);
        // The ad is sent as a JSON string alongside the tag and event name.
        String adDataJson = adData.toJson().toString();
        paramBuilder = paramBuilder.add(decrypt_string.decrypt(new int[]{688, 221, 213, 196, 209}), adDataJson);
        return bridge.call(2, BridgeHelper.create().put(0, paramBuilder).build(), Boolean.class);
    }


    public boolean tryOpenUrl(String url) {
        // A null context or empty URL fails at once, before any event is logged.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (logEnabled) {
            AdEventReporter.reportEvent(adModel, tag, decrypt_string.decrypt(new int[]{7839, 243, 239, 192, 240, 239, 250, 241, 192, 251, 239, 243}), url);
        }

        // Without storage permission the installed-app check is skipped and a launch is tried
        // directly.
        if (!AppUtils.hasStoragePermission(context)) {
            return openIntent(url);
        }
        try {
            // With permission, a launch is tried only when the app counts as installed; otherwise
            // a not-installed event is logged and false is returned. A Throwable from the check
            // also gives false.
            if (AppUtils.isAppInstalled(context, url)) {
                return openIntent(url);
            }
            if (logEnabled) {
                AdEventReporter.reportEvent(adModel, tag, decrypt_string.decrypt(new int[]{59292, 240, 236, 195, 243, 236, 249, 242, 233, 238, 240, 195, 250, 253, 245, 240, 249, 248}));
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    private boolean openIntent(String url) {
        try {
            Intent intent = AppUtils.getLaunchIntent(context, url);
            // A null launch intent returns false without logging a failure event.
            if (intent == null) {
                return false;
            }
            // A boolean extra set to true is attached before the activity starts.
            intent.putExtra(decrypt_string.decrypt(new int[]{7752, 27, 28, 9, 26, 28, 23, 7, 6, 4, 17, 23, 14, 7, 26, 23, 9, 6, 12, 26, 7, 1, 12}), true);
            context.startActivity(intent);

            if (logEnabled) {
                AdEventReporter.reportEvent(adModel, tag, decrypt_string.decrypt(new int[]{34161, 29, 1, 46, 30, 1, 20, 31, 4, 3, 29}));
            }

            if (logEnabled) {
                AdEventDispatcher.getInstance().dispatch(adModel, tag, true);
            }
            return true;
        } catch (Exception e) {
            // Any exception from starting the activity is logged as a failure when logging is on
            // and yields false.
            if (logEnabled) {
                AdEventReporter.reportEvent(adModel, tag, decrypt_string.decrypt(new int[]{349, 49, 45, 2, 50, 45, 56, 51, 40, 47, 49, 2, 59, 60, 52, 49, 56, 57}));
            }
        }
        return false;
    }
}
