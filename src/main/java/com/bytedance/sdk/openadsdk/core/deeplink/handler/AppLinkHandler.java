/*
 * Opens an ad's app link by building an intent from the link URL and launching it, and reports
 * each outcome as tracking events. When nothing opens, it falls back to the next handler in an
 * action chain. handle() first tries a per-ad override looked up by the url field, then the
 * config's full URL through openUrl. openUrl appends tracing query parameters and passes the
 * intent to startIntent. Before launching, startIntent calls prepareIntent, which registers a
 * lifecycle listener so that an early resume can show a detail page and relaunch. The external,
 * direct, reported, callback and url setters should be called before handle(), because its
 * branches read them.
 */
package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.jump.action.chain.ActionHandler;
import com.bytedance.sdk.openadsdk.core.lb.u.u.navigation.PageNavigator;
import com.bytedance.sdk.openadsdk.core.device.ActivityTracker;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.device.UrlUtils;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.settings.DisplayConfig;
import com.bytedance.sdk.openadsdk.core.settings.ItemConfigs;
import com.bytedance.sdk.openadsdk.core.settings.LinkInfo;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppLinkHandler implements ActionHandler{


    /**
     * Next handler in the chain. handle() passes the post map to it when no full URL is
     * configured, or in direct mode when the launch did not report success.
     */
    private ActionHandler delegate;
    /**
     * Used only for config type 2 outside direct mode. On a failed or unknown launch it is made
     * non-clickable and given the ad's JSON, and handle() then returns true.
     */
    private BaseController callback;
    private AdModel adModel;
    private String logTag;
    private Context context;
    private ConfigItem config;
    private Bridge bridge;
    /**
     * Selects the scheme event in openUrl, the pair of success tags in startIntent and the
     * combined fallback tag in reportFailure.
     */
    private boolean external = false;
    /**
     * Routes launch and failure events through callBridgeCheck, and lets handle() fall through to
     * the delegate after any launch that did not succeed.
     */
    private boolean direct = false;
    /**
     * When true, reportFailure returns before sending its final fallback tag.
     */
    private boolean reported;
    /**
     * Set after the first bridge-gated failure event, so that event is sent at most once per
     * handler instance.
     */
    private boolean fallbackUsed;
    /**
     * Key for the ItemConfigs lookups in tryOpenAdUrl. When it is empty, no override is tried.
     */
    private String url;

    /**
     * The bridge is read once here. If it is null, every callBridgeCheck returns false and the
     * plain events are always sent.
     */
    public AppLinkHandler(ActionHandler delegate, AdModel model, String logTag, ConfigItem config, Context context) {
        this.delegate = delegate;
        this.adModel = model;
        this.logTag = logTag;
        this.context = context;
        this.config = config;
        this.bridge = SdkManager.getInstance().getBridge();
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setCallback(BaseController callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Never returns null. A missing config becomes an empty ConfigItem, and its full URL then
     * decides whether handle() falls back.
     */
    private ConfigItem getConfig() {
        if (this.config == null) {
            return new ConfigItem();
        }
        return this.config;
    }

    /**
     * Returns null when the link is empty after tracing parameters are added, or when the
     * pre-launch check fails. Otherwise it returns startIntent's result.
     */
    public Boolean openUrl(Map<String, Object> params, String appLink) {
        appLink = appendTrackParams(appLink);
        if (TextUtils.isEmpty(appLink)) {
            return null;
        }
        ConfigItem.setBaseUrl(null);
        // 构建 start app 的意图链
        Uri linkUri = Uri.parse(appLink);
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{53139, 242, 253, 247, 225, 252, 250, 247, 189, 250, 253, 231, 246, 253, 231, 189, 242, 240, 231, 250, 252, 253, 189, 197, 218, 214, 196}));
        intent.setData(linkUri);
        if (external) {
            // The scheme is taken from the link after tracing parameters were appended, lowercased
            // by getScheme.
            AdEventReporter.sendEventWithValue(adModel, logTag, decrypt_string.decrypt(new int[]{48029, 241, 237, 194, 242, 237, 248, 243, 194, 249, 237, 241}), getScheme(appLink));
        }
        // With storage permission, AppUtils.startIntent acts as a pre-check: on failure the code
        // reports with check=true and result code 1 and does not launch. Without permission it
        // launches directly with check=false, which lets reportFailure add its direct-only event.
        boolean storagePermission = AppUtils.hasStoragePermission(context);
        if (storagePermission) {
            if (AppUtils.startIntent(context, intent)) {
                return startIntent(params, intent, true);
            } else {
                reportFailure(true);
                reportOpenResult(1);
                return null;
            }
        } else {
            return startIntent(params, intent,false);
        }
    }


    /**
     * Returns null when no override exists, so handle() continues. Code 1 opens an in-app page
     * using the override text as session id. Any other code treats that text as an app link with
     * empty params.
     */
    private Boolean tryOpenAdUrl() {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (!ItemConfigs.hasValue(adModel, url)) {
            return null;
        }

        Boolean result = null;
        int openType = ItemConfigs.getCode(adModel, url);
        if (openType == 1) {
            result = openInWebView();
        } else {
            String appLink = ItemConfigs.getText(adModel, url);
            result = openUrl(new HashMap<String, Object>(), appLink);
        }
        return result;
    }

    private boolean openInWebView() {
        String extra = ItemConfigs.getText(adModel, url);
        // logTag is mapped to a numeric code by AppUtils, and extras are enabled so the session id
        // is carried along.
        PageNavigator adNavigator = new PageNavigator(adModel, context, logTag, AppUtils.mapNameToCode(logTag));
        adNavigator.setNeedExtras(true);
        adNavigator.setSessionId(extra);
        return adNavigator.handle(new HashMap<>());
    }


    /**
     * f records whether the storage-permission pre-check ran. It is passed on to reportFailure
     * when the launch fails.
     */
    private Boolean startIntent(Map<String, Object> params, Intent intent, boolean f) {
        // 组装 start app 的参数
        AppUtils.setIntentFlags(intent);
        // Registering the lifecycle listener before launching measures the 3000 ms window in
        // prepareIntent from just before the launch.
        prepareIntent(intent);
        // In direct mode the launch event is sent only when the bridge check returns false.
        // Otherwise it is always sent.
        if (direct) {
            if (!callBridgeCheck(logTag, decrypt_string.decrypt(new int[]{9059, 12, 19, 6, 13, 60, 5, 2, 15, 15, 1, 2, 0, 8, 60, 22, 17, 15}), adModel)) {
                AdEventReporter.sendEventWithData(adModel, logTag, decrypt_string.decrypt(new int[]{5688, 87, 72, 93, 86, 103, 77, 74, 84, 103, 89, 72, 72}), null);
            }
        } else {
            AdEventReporter.sendEventWithData(adModel, logTag, decrypt_string.decrypt(new int[]{5688, 87, 72, 93, 86, 103, 77, 74, 84, 103, 89, 72, 72}), null);
        }
        // The flag is read as soon as launch returns. The method returns true only if onSuccess
        // ran before that point, and a later callback cannot change the returned value.
        AtomicBoolean success = new AtomicBoolean(false);
            IntentLauncher.launch(context, intent, new IntentLauncher.LaunchCallback() {
                @Override
                public void onSuccess() {
                    success.set(true);
                    if (external) {
                        AdEventReporter.sendTagEvent(adModel, logTag, decrypt_string.decrypt(new int[]{24660, 56, 36, 11, 59, 36, 49, 58, 33, 38, 56}));
                        AdEventReporter.sendTagEvent(adModel, logTag, decrypt_string.decrypt(new int[]{64971, 167, 187, 148, 175, 174, 174, 187, 167, 162, 165, 160, 148, 184, 190, 168, 168, 174, 184, 184, 148, 185, 174, 170, 167, 191, 162, 166, 174}));
                    } else {
                        AdEventReporter.sendTagEvent(adModel, logTag, decrypt_string.decrypt(new int[]{53276, 120, 121, 121, 108, 112, 117, 114, 119, 67, 111, 105, 127, 127, 121, 111, 111, 67, 110, 121, 125, 112, 104, 117, 113, 121}));
                    }
                    AdEventDispatcher.getInstance().dispatch(adModel, logTag, external);
                    // Result code 0 marks a launch that succeeded.
                    reportOpenResult(0);
                }

                @Override
                public void onFailure(Throwable e) {
                    success.set(false);
                    reportFailure(f);
                    // Code 3 separates a failed launch from a failed pre-check, which is code 1.
                    reportOpenResult(3);
                }
            });
        return success.get();
    }

    private void reportOpenResult(int code) {
        // Sent only for models whose getCacheTime() is 1, with codes 0 (launched), 1 (pre-check
        // failed) or 3 (launch failed).
        if (adModel != null && adModel.getCacheTime() == 1) {
            AdEventReporter.sendLaunchResult(adModel, logTag, 1, 1, code, SdkConstants.VERSION);
        }
    }

    private void reportFailure(boolean check) {
        // Trace with direct=true, check=false, fallbackUsed=false and a bridge returning false: it
        // sends the direct-only event, then the direct event, then the bridge-gated event (setting
        // fallbackUsed), then the fallback tag unless reported. Outside direct mode it sends one
        // data event and then the tag.
        if (direct && !check) {
            AdEventReporter.sendEvent(adModel, logTag, decrypt_string.decrypt(new int[]{4153, 86, 73, 92, 87, 102, 95, 88, 85, 85, 91, 88, 90, 82, 102, 93, 86, 78, 87, 85, 86, 88, 93}));
        }
        if (direct) {
            AdEventReporter.sendEvent(adModel, logTag, decrypt_string.decrypt(new int[]{61052, 16, 12, 35, 19, 12, 25, 18, 9, 14, 16, 35, 26, 29, 21, 16, 25, 24}));
            // 只上报一次
            if (!fallbackUsed && !callBridgeCheck(logTag, decrypt_string.decrypt(new int[]{25366, 121, 102, 115, 120, 73, 112, 119, 122, 122, 116, 119, 117, 125, 73, 99, 100, 122}), adModel)) {
                fallbackUsed = true;
                AdEventReporter.sendEventWithData(adModel, logTag, decrypt_string.decrypt(new int[]{25366, 121, 102, 115, 120, 73, 112, 119, 122, 122, 116, 119, 117, 125, 73, 99, 100, 122}), null);
            }
        } else {
            AdEventReporter.sendEventWithData(adModel, logTag, decrypt_string.decrypt(new int[]{25366, 121, 102, 115, 120, 73, 112, 119, 122, 122, 116, 119, 117, 125, 73, 99, 100, 122}), null);
        }
        if (reported) {
            return;
        }
        // The combined tag is used only when direct and external are both set. Otherwise the
        // general fallback tag is sent.
        String fallbackCombine = direct && external ? decrypt_string.decrypt(new int[]{60863, 211, 207, 224, 219, 218, 218, 207, 211, 214, 209, 212, 224, 217, 222, 214, 211, 224, 205, 218, 222, 211, 203, 214, 210, 218}) : decrypt_string.decrypt(new int[]{1337, 93, 92, 92, 73, 85, 80, 87, 82, 102, 95, 88, 80, 85, 102, 75, 92, 88, 85, 77, 80, 84, 92});
        AdEventReporter.sendTagEvent(adModel, logTag, fallbackCombine);
    }

    /**
     * Sends the tag, event name and the model's JSON as bridge call 2 and returns its Boolean. A
     * true result stops the caller from sending its own event. model must be non-null, because
     * toJson is called without a guard.
     */
    private boolean callBridgeCheck(String tag, String eventTag, AdModel model) {
        if (bridge == null) {
            return false;
        }
        ParamBuilder paramBuilder = new ParamBuilder<>()
                .add(decrypt_string.decrypt(new int[]{56641, 53, 32, 38, 8, 47, 53, 36, 51, 34, 36, 49, 53}), tag)
                .add(decrypt_string.decrypt(new int[]{50353, 221, 208, 211, 212, 221}), eventTag);
        String modelJson = model.toJson().toString();
        ParamBuilder params = paramBuilder.add(decrypt_string.decrypt(new int[]{45689, 20, 28, 13, 24}), modelJson);
        return this.bridge.call(2, BridgeHelper.create().put(0, params).build(), Boolean.class).booleanValue();
    }



    protected String getScheme(String appLink) {
        // Returns one fixed fallback string for an empty link or one without a scheme. Otherwise
        // it lowercases with Locale.US, so "HTTPS" and "https" report alike.
        return TextUtils.isEmpty(appLink) ? decrypt_string.decrypt(new int[]{27359}) : (Uri.parse(appLink) == null ? decrypt_string.decrypt(new int[]{27359}) : (TextUtils.isEmpty(Uri.parse(appLink).getScheme()) ? decrypt_string.decrypt(new int[]{27359}) : Uri.parse(appLink).getScheme().toLowerCase(Locale.US)));
    }

    public void prepareIntent(final Intent intent) {
        final long startTime = System.currentTimeMillis();
        // Does nothing unless the model, intent and context are all present, the model is in play
        // mode 1, and a tracker exists.
        if (adModel != null && intent != null && context != null) {
            if (!adModel.isPlayMode1()) {
                return;
            }
            final ActivityTracker tracker = SdkManager.getInstance().getActivityTracker();
            if (tracker == null) {
                return;
            }
            final ActivityTracker activityTracker = tracker;
            tracker.addAdWindowListener(new ActivityTracker.LifecycleListener() {
                    @Override
                    public void onCreate() {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResume() {
                        // Example: prepareIntent at time t and resume at t+2500 ms opens the
                        // detail page. A resume at t+3500 ms only clears the listener.
                        if (System.currentTimeMillis() - startTime <= 3000L) {
                            AppLinkHandler.this.openDetailPage(intent);
                        }

                        if (activityTracker != null) {
                            // Cleared on the first resume whether or not the page opened, so one
                            // registration shows the detail page at most once.
                            activityTracker.clearLifecycleListener();
                        }

                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onDestroy() {
                    }
                });
        }
    }

    private void openDetailPage(Intent intent) {
        if (adModel != null && context != null) {
            if (intent == null) {
                return;
            }
            // The page name comes from the play info, or a fixed fallback when play info is null.
            // The message is one of two texts, and the second has the name appended when it is
            // non-empty.
            String detailPageUrl = adModel.getPlayInfo() != null ? adModel.getPlayInfo().getName() : decrypt_string.decrypt(new int[]{64688});
            String message;
            if (TextUtils.isEmpty(detailPageUrl)) {
                message = decrypt_string.decrypt(new int[]{25799, 66280, 78049, 73228, 79796, 67220, 80839, 80467, 70127});
            } else {
                message = decrypt_string.decrypt(new int[]{18900, 77819, 73202, 78623, 72359, 76679, 71380}) + detailPageUrl;
            }

            // The model's signature is passed as the first URL argument to openDelegateWithExtras.
            String url = adModel.getSignature();
            final Intent fAppLinkIntent = intent;
            // Only the success path relaunches the intent. Failure and dismissal do nothing, and
            // no result code is reported for them.
            AdActionLauncher.LaunchCallback linkCallBack = new AdActionLauncher.LaunchCallback() {
                    @Override
                    public void onSuccess() {
                        AdEventReporter.sendEventWithData(adModel, logTag, decrypt_string.decrypt(new int[]{19477, 122, 101, 112, 123, 74, 96, 103, 121, 74, 116, 101, 101}), null);
                        // Relaunches the original intent. Success is dispatched as non-external,
                        // whatever the external flag holds.
                        IntentLauncher.launch(context, fAppLinkIntent, new IntentLauncher.LaunchCallback() {
                                @Override
                                public void onSuccess() {
                                    AdEventDispatcher.getInstance().dispatch(adModel, logTag, false);
                                    AdEventReporter.sendTagEvent(adModel, logTag, decrypt_string.decrypt(new int[]{22679, 243, 242, 242, 231, 251, 254, 249, 252, 200, 228, 226, 244, 244, 242, 228, 228, 200, 229, 242, 246, 251, 227, 254, 250, 242}));
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    AdEventReporter.sendTagEvent(adModel, logTag, decrypt_string.decrypt(new int[]{15043, 167, 166, 166, 179, 175, 170, 173, 168, 156, 165, 162, 170, 175, 156, 177, 166, 162, 175, 183, 170, 174, 166}));
                                }
                            });
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                };
            AdActionLauncher.openDelegateWithExtras(this.context, url, detailPageUrl, message, decrypt_string.decrypt(new int[]{9018, 88561, 94281, 82281, 97338}), decrypt_string.decrypt(new int[]{65378, 94050, 110232}), linkCallBack);
        }

    }

    /**
     * 给广告 url 溯源参数
     * */
    private String appendTrackParams(String url) {

        // 保护性判断
        if (TextUtils.isEmpty(url) || adModel == null) {
            // The URL is returned unchanged when it is empty, the model is null, display is
            // disabled, or statistics info is missing.
            return url;
        }

        if (!DisplayConfig.isEnabled(adModel)) {
            return url;
        }

        LinkInfo linkInfo = adModel.getStatisticsInfo();
        if (linkInfo == null) {
            return url;
        }

        try {
            // 提取溯源参数
            String logKey = linkInfo.getLogKey();
            String creativeId = linkInfo.getCreativeId();

            // 组装 url
            Map<String, String> params = UrlUtils.parseQueryParams(url);
            // Map.put replaces any query parameter already present under these two keys.
            params.put(decrypt_string.decrypt(new int[]{4723, 31, 26, 5, 22, 44, 0, 27, 28, 1, 7, 44, 7, 28, 6, 16, 27, 44, 3, 18, 1, 18, 30, 0}), logKey);
            params.put(decrypt_string.decrypt(new int[]{15356, 153, 132, 136, 142, 157, 163, 140, 157, 146, 155, 144, 153, 163, 143, 159, 148, 153, 145, 153, 163, 140, 157, 142, 157, 145, 143}), creativeId);
            // 组装新的 url
            String newUrl = UrlUtils.buildUrlWithParams(url, params);
            // This store flag is set only after the new URL has been built successfully.
            AppContext.getStore().putBoolean(decrypt_string.decrypt(new int[]{53412, 205, 215, 251, 214, 193, 211, 197, 214, 192, 251, 192, 193, 193, 212, 251, 200, 205, 202, 207, 251, 208, 203, 251, 200, 205, 210, 193}), true);

            return newUrl;

        } catch (Exception e) {
            // Any exception in parsing or rebuilding returns the original URL, and the store flag
            // stays unset if the throw came before it.
            return url;
        }
    }


    @Override
    public boolean handle(Map<String, Object> post) {
        Boolean success = null;
        // Only a TRUE override result ends here. Null or false falls through to the config's full
        // URL.
        if ((success = tryOpenAdUrl()) != null && success.booleanValue()) {
            return true;
        }

        ConfigItem config  = getConfig();
        if (config == null) {
            config = adModel.getDataState();
        }
        if (config == null || TextUtils.isEmpty(config.getFullUrl())) {
            // With no full URL, the delegate decides, and the result is false when there is none.
            return delegate != null && delegate.handle(post);
        }
        success = openUrl(post, config.getFullUrl());
        // Example: type 2, direct=false and a null result from openUrl: the callback takes over
        // and handle() returns true without consulting the delegate.
        if (config.getType() == 2 && callback != null) {
            if (!direct && (success == null || !success)) {
                callback.setClickable(false);
                callback.handle(adModel, adModel.toJson());
                return true;
            }
        }
        // Example: direct=false with success=false returns false. Direct mode with any result
        // other than true lets the delegate decide. A null result outside direct mode returns
        // false without the delegate.
        if (success == null || direct) {
            return (success != null && success) || (direct && delegate != null && delegate.handle(post));
        } else {
            return success;
        }
    }
}
