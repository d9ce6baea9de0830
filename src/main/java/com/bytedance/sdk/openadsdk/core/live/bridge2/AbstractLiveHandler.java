/*
 * Shared base for live-event handlers. It keeps a wrapped Bridge, validates ad models by their
 * numeric config value and app version, derives an ad id with a URL fallback, merges extra JSON
 * into a main JSON string, and decides whether a deep link can be opened. isValidRequest feeds the
 * model's config JSON and app version to isSupportedType. getAdId falls back to getFallbackUrl
 * when the config JSON is empty. sendEvent attaches the subclass's getEventSource value to each
 * live event it reports.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.bridge.BridgeAdapter;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.UrlUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.settings.ItemConfigs;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播事件处理器的抽象基类。
 * <p>
 * 提供与Bridge的交互以及合并JSON、发送事件等通用方法。
 */
public abstract class AbstractLiveHandler implements LiveEventListener {

    /** 经BridgeAdapter包装的Bridge。 */
    protected Bridge bridge = null;
    protected String liveUrl;
    protected JSONObject extraJson;

    @Override
    public void setBridge(Bridge bridge) {
        // A null bridge is ignored, so any previously wrapped bridge stays set.
        if (bridge == null) {
            return;
        }
        this.bridge = new BridgeAdapter(bridge);
    }

    /**
     * 校验请求是否有效。
     *
     * @param adModel 请求的广告数据模型。
     * @return 如果模型有效则返回true，否则返回false。
     */

    protected boolean isValidRequest(AdModel adModel) {
        if (adModel == null) return false;

        String configJson = adModel.getConfigJson();
        int appVersion = adModel.getAppVersion();

        return isSupportedType(configJson, appVersion);
    }

    @Override
    public boolean isSupportedType(String configJson, int appVersion) {
        boolean valid = false;
        try {
            long id = Long.parseLong(configJson);
            if (id <= 0) return false;
            valid = switch (appVersion) {
                case 2, 3, 4, 5, 6, 7, 8 -> true;
                default -> false;
            };
        } catch (Exception ignored) {
        }
        return valid;
    }


    /**
     * Returns 0 for a null model or when nothing parses as a long. An empty config JSON is
     * replaced by the query value from getFallbackUrl, which may be null and then also yields 0.
     */
    protected long getAdId(AdModel adModel) {
        if (adModel == null) return 0L;
        String configJson = adModel.getConfigJson();
        if (TextUtils.isEmpty(configJson)) {
            configJson = getFallbackUrl(adModel.getDataState());
        }

        long adId = 0L;
        try {
            adId = Long.parseLong(configJson);
        } catch (Exception ignored) {
        }
        return adId;
    }

    /**
     * Only URLs starting with one of two fixed prefixes are parsed. The result is one query
     * parameter's value, or null when the item, URL or prefix check fails or the parameter is
     * absent.
     */
    protected String getFallbackUrl(ConfigItem configItem) {
        if (configItem != null) {
            String urlCopy = configItem.getFullUrl();
            if (!TextUtils.isEmpty(urlCopy) && (urlCopy.startsWith(decrypt_string.decrypt(new int[]{36273, 194, 223, 194, 194, 213, 218, 131, 130, 131, 136})) || urlCopy.startsWith(decrypt_string.decrypt(new int[]{38289, 226, 255, 226, 226, 245, 250, 160, 160, 163, 169})))) {
                Map<String, String> paramMap = UrlUtils.parseQueryParams(urlCopy);
                if (paramMap != null) {
                    return paramMap.get(decrypt_string.decrypt(new int[]{26917, 87, 74, 74, 72, 122, 76, 65}));
                }
            }
        }
        return null;
    }


    /**
     * 将扩展JSON并入主JSON。
     *
     * @param adModel   广告数据模型。
     * @param json      主JSON字符串。
     * @param extraMap  需要合并的扩展JSON所在的Map。
     * @return 合并后的JSON字符串。
     */
    protected String mergeJson(AdModel adModel, String json, Map extraMap) {
        if (extraMap == null) {
            return json;
        }
        String extraJsonKey = decrypt_string.decrypt(new int[]{29531, 63, 43, 58, 4, 47, 58, 60});

        try {
            // A non-String value under this key throws ClassCastException, which the catch below
            // turns into returning the original json.
            String extraUrl = (String) extraMap.get(extraJsonKey);
            if (TextUtils.isEmpty(extraUrl)) {
                return json;
            }
            String extraJson = ItemConfigs.getUrl(adModel, extraUrl);
            if (TextUtils.isEmpty(extraJson)) {
                return json;
            }
            JSONObject mainJson = new JSONObject(json);
            JSONObject updateJson = new JSONObject(extraJson);
            // Extra keys overwrite main keys of the same name. Main {"a":1,"b":2} with extra
            // {"b":3,"c":4} becomes {"a":1,"b":3,"c":4}.
            Iterator<String> iterator = updateJson.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                mainJson.putOpt(name, updateJson.opt(name));
            }
            return mainJson.toString();
        } catch (Exception e) {
            LogUtils.logArgs(decrypt_string.decrypt(new int[]{63309, 25, 25, 1, 36, 59, 40, 30, 9, 38, 15, 63, 36, 41, 42, 40}), e);
            ReportManager.getInstance().reportError(decrypt_string.decrypt(new int[]{27611, 188, 190, 175, 158, 184, 180, 182, 151, 178, 173, 190, 139, 186, 169, 186, 182, 168}), e);
        }
        return json;
    }


    /**
     * 发送一个事件跟踪记录。
     */
    protected void sendEvent(AdModel adModel, String tag, int isClick, int clickArea, int eventType) {
        AdEventReporter.sendLiveEvent(adModel, tag, isClick, clickArea, eventType, getEventSource());
    }

    /**
     * appVersion为7或finalLabel为103时返回true。
     */
    protected boolean isDownloadType(AdModel adModel, int finalLabel) {
        // adModel is dereferenced without a null check, so callers must pass a non-null model.
        int appVersion = adModel.getAppVersion();
        return appVersion == 7 || finalLabel == 103;
    }

    /**
     * Returns 2 when the live deep-link setting is not 1, 3 when AdLiveMetrics rejects the model,
     * and 4 when a URL exists but no app can handle the intent. Every other path returns 0,
     * including a null model, missing storage permission, a missing config item and an empty URL.
     */
    protected int openDeepLink(AdModel adModel) {
        int liveDeeplinkEnabled = LiveManager.getInstance().getDeeplinkSetting();
        if (1 != liveDeeplinkEnabled) {
            return 2;
        }

        boolean supportedRequest = AdLiveMetrics.isLiveSupported(adModel);
        if (!supportedRequest) {
            return 3;
        }

        if (adModel != null && AppUtils.hasStoragePermission(SdkContext.getContext())) {
            ConfigItem configItem = adModel.getDataState();
            if (configItem != null) {
                String linkUrl = configItem.getFullUrl();
                if (!TextUtils.isEmpty(linkUrl)) {
                    Uri uri = Uri.parse(linkUrl);
                    Intent intent = new Intent(decrypt_string.decrypt(new int[]{15072, 129, 142, 132, 146, 143, 137, 132, 206, 137, 142, 148, 133, 142, 148, 206, 129, 131, 148, 137, 143, 142, 206, 182, 169, 165, 183}));
                    intent.setData(uri);
                    boolean canHandle = AppUtils.canHandleIntentCached(SdkContext.getContext(), intent, true);
                    return canHandle ? 0 : 4;
                }
            }
        }
        return 0;
    }


    /**
     * 发送事件时附带的来源标记。
     */
    protected abstract boolean getEventSource();

    /**
     * This and the two callbacks below have empty bodies, so a subclass that does not override
     * them ignores these calls.
     */
    @Override
    public void onReset() {

    }

    @Override
    public void onEvent(String name, AdModel adModel, long msgId) {

    }

    public void onResult(String url) {

    }
}
