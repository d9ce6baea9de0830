/*
 * Handles a click step in the handler chain by opening either an app deep link or a landing page,
 * chosen from the ad's per-tag item config. shouldIntercept calls checkDeepLink, which reads the
 * clickTag of the AdEvent given to setAdModel and routes to openDeepLink or openLandingPage. After
 * a successful open, the click goes to the chain's NativeAdRequest handler and, if that handler
 * declines, to RewardLoader. The event, tag, source type and extras setters should be called
 * before shouldIntercept, because the open paths read those fields.
 */
package com.bytedance.sdk.openadsdk.core.click.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.openadsdk.core.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.guard.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.render.request.NativeAdRequest;
import com.bytedance.sdk.openadsdk.core.render.request.RewardLoader;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ItemConfigs;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import java.util.Map;

/**
 * Deep-Link（唤端）处理器：在点击处理链上尝试唤起应用或打开落地页。
 */
public class DeepLinkInterceptor extends BaseAdHandler {

    private AdEvent adModel;
    private String eventTag;
    private int sourceType;
    private Map<String, Object> extras;
    /**
     * Only the three-argument constructor sets this field, and a true result from checkDeepLink
     * dereferences it.
     */
    private BaseInteractionView interceptorChain;

    public DeepLinkInterceptor() {
    }

    public DeepLinkInterceptor(AdModel dspInfo, Context context, BaseInteractionView interceptorChain) {
        this.interceptorChain = interceptorChain;
        this.adData = dspInfo;
        this.context = context;
    }

    @Override
    public boolean shouldIntercept(Map<String, Object> info) {
        Boolean openedApp = checkDeepLink();
        // null means no config applies to this click, so the handler does not intercept.
        if (openedApp == null) {
            return false; 
        }
        // 成功时先交给 NativeAdRequest，未处理再交给 RewardLoader
        if (openedApp && !interceptorChain.getHandler(NativeAdRequest.class).handle(info)) {
            interceptorChain.getHandler(RewardLoader.class).handle(info);
        }
        return openedApp;
    }

    /**
     * Returns null when there is no event, no clickTag, or no config value for that tag; otherwise
     * it returns the outcome of the chosen open path. A config code of 1 picks the landing page,
     * and any other code picks the deep link.
     */
    private Boolean checkDeepLink() {
        if (adModel == null || TextUtils.isEmpty(adModel.clickTag)) {
            return null;
        }

        if (!ItemConfigs.hasValue(adData, adModel.clickTag)) {
            return null;
        }

        if (ItemConfigs.getCode(adData, adModel.clickTag) != 1) {
            return openDeepLink();
        } else {
            return openLandingPage();
        }
    }

    public void setAdModel(AdEvent adModel) {
        this.adModel = adModel;
    }

	/**
     * 打开 deep link
     */
    private boolean openDeepLink() {
        String text = ItemConfigs.getText(adData, adModel.clickTag);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // The URL gets a suffix derived from the ad data before parsing; the intent action is the
        // decrypted string and the flags come from AppUtils.
        String link = AppUtils.appendSuffixToUrl(adData, text);
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{39319, 246, 249, 243, 229, 248, 254, 243, 185, 254, 249, 227, 242, 249, 227, 185, 246, 244, 227, 254, 248, 249, 185, 193, 222, 210, 192}));
        intent.setData(uri);
        AppUtils.setIntentFlags(intent);

        boolean hasStorage = AppUtils.hasStoragePermission(context);
        String startLabel = decrypt_string.decrypt(new int[]{50088, 199, 216, 205, 198, 247, 221, 218, 196, 247, 201, 216, 216});
        // The branches launch differently: without storage permission the activity is started
        // directly and the result is reported at once, while with permission the launch goes
        // through IntentLauncher and its result is reported in the callback.
        if (!hasStorage) {
            try {
                // 埋点
                AdEventReporter.reportEvent(adData, eventTag, startLabel, (org.json.JSONObject) null);
                // The start event is reported before startActivity, so it is logged even if the
                // launch throws; in that case false is returned and no result label is sent.
                context.startActivity(intent);
                String resultLabel = decrypt_string.decrypt(new int[]{62820, 0, 1, 1, 20, 8, 13, 10, 15, 59, 23, 17, 7, 7, 1, 23, 23, 59, 22, 1, 5, 8, 16, 13, 9, 1});
                AdEventReporter.reportLabel(adData, eventTag, resultLabel);
                AdEventDispatcher.getInstance().dispatch(adData, eventTag, false);
                return true;
            } catch (Throwable ignored) {
            }
            return false;
        }

        // When AppUtils.startIntent returns false, nothing is launched or reported and the method
        // returns false.
        if (AppUtils.startIntent(context, intent)) {
            IntentLauncher.launch(context, intent, new IntentLauncher.LaunchCallback() {
                @Override
                public void onSuccess() {
                    AdEventReporter.reportLabel(
                        adData, 
                        eventTag, 
                        decrypt_string.decrypt(new int[]{22380, 8, 9, 9, 28, 0, 5, 2, 7, 51, 31, 25, 15, 15, 9, 31, 31, 51, 30, 9, 13, 0, 24, 5, 1, 9}));
                }

                @Override
                public void onFailure(Throwable t) {
                    AdEventReporter.reportLabel(
                        adData, 
                        eventTag, 
                        decrypt_string.decrypt(new int[]{32340, 48, 49, 49, 36, 56, 61, 58, 63, 11, 50, 53, 61, 56, 11, 38, 49, 53, 56, 32, 61, 57, 49}));
                }
            });
            // These are reported right after the launch is requested, before the callback's
            // outcome is known, so a true return does not mean the app opened.
            AdEventReporter.reportEvent(adData, eventTag, startLabel, (org.json.JSONObject) null);
            AdEventDispatcher.getInstance().dispatch(adData, eventTag, false);
            return true;
        }
        return false;
    }

    /**
     * 打开落地页
     */
    private boolean openLandingPage() {
        String text = ItemConfigs.getText(adData, adModel.clickTag);
        // Relies entirely on LandingPageOpener for the outcome, passing it the source type, event
        // tag and extras set on this handler.
        return LandingPageOpener.open(context, text, adData, sourceType, eventTag, extras);
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
