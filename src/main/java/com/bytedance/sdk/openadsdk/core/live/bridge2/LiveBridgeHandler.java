/*
 * Routes ad actions to a live-streaming capability reached through the inherited bridge, whose
 * call method takes an integer operation code, a parameter bundle built with BridgeHelper and an
 * expected result type. execute validates the request and asks getState whether live mode is
 * active. If it is, execute sends a URL built by buildLiveUrl from collectParams under code 0, may
 * open a deep link, and always ends in sendEvent. reportEvent reuses collectParams to build a JSON
 * payload sent under code 4 on a background task. The state, duration, play-mode, room and
 * dispatch methods all use code 3 with a sub-code in slot 0, and most fall back to a fixed default
 * when bridge is null or a call throws.
 */
package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.UrlUtils;
import com.bytedance.sdk.openadsdk.core.live.LiveUriUtils;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdEvent;
import com.bytedance.sdk.openadsdk.core.live.deeplink.DeepLinkOpener;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.video.metrics.AdLiveMetrics;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 直播桥接 handler，通过 Bridge 调用直播能力。 */
public class LiveBridgeHandler extends AbstractLiveHandler {

    /**
     * Always returns -1 and ignores its arguments.
     */
    @Override
    public int prepare(Context context, AdModel adModel, Map<String, Object> extraMap) {
        return -1;
    }

    @Override
    public int execute(Context context, AdModel adModel, Map<String, Object> extraMap) {
        // A null context or model is rejected with the same -1 used for an invalid request.
        if (context == null || adModel == null) {
            return -1;
        }
        String tag = decrypt_string.decrypt(new int[]{63784, 124, 124, 100, 65, 94, 77, 123, 108, 67, 106, 90, 65, 76, 79, 77});
        // isValidRequest is inherited; a failed check logs under the decoded tag and stops before
        // any bridge or event work.
        if (!isValidRequest(adModel)) {
            LogUtils.debug(tag, decrypt_string.decrypt(new int[]{22881, 12, 0, 21, 0, 65, 9, 0, 18, 65, 15, 14, 21, 65, 13, 4, 65, 17, 19, 14, 17, 4, 19, 21, 24}));
            return -1;
        }
        // The landing URL is cast to String, so a non-String value under that key throws
        // ClassCastException; a null map yields a fixed fallback string instead.
        String landingUrl = extraMap != null ? (String) extraMap.get(decrypt_string.decrypt(new int[]{30451, 150, 133, 150, 157, 135, 172, 135, 146, 148})) : decrypt_string.decrypt(new int[]{40215});
        // The value from getAppVersion is used as the ad type both for choosing callerType below
        // and as arguments to sendEvent.
        int adType = adModel.getAppVersion();
        
        // Outside live mode (getState not 2) no bridge call is made, but an event is still sent
        // with fourth argument 1 and callerType 1 when adType is 7, else 2; for example adType 3
        // gives callerType 2, and the method returns 1.
        if (!isLiveMode()) {
            int callerType = (adType == 7 ? 1 : 2);
            sendEvent(adModel, landingUrl, adType, 1, callerType);
            return 1;
        }
        
        // These defaults stand when bridge is null, so the event is still reported with callerType
        // 1 and the method returns 1.
        int ret = 1;
        int callerType = 1;
        if (bridge != null) {
            // Operation 0 receives the built live URL in slot 0; the result is unboxed with
            // intValue, so the bridge must return an Integer here.
            ret = bridge.call(0, BridgeHelper.create().put(0, buildLiveUrl(adModel, extraMap)).build(), Integer.class).intValue();
            // A result of 0 counts as success and sets callerType 0, which only the download-type
            // deep-link branch can change.
            if (ret == 0) {
                callerType = 0;
                if (isDownloadType(adModel, 0)) {
                    // openDeepLink is inherited; 0 means the landing URL is opened through
                    // DeepLinkOpener, and any other value is reported directly as callerType.
                    int deepLinkRet = openDeepLink(adModel);
                    if (deepLinkRet == 0) {
                        try {
                            new DeepLinkOpener().setTargetUrl(landingUrl).open(context, adModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception while opening the deep link is printed and reported as
                            // callerType 3 rather than propagated.
                            callerType = 3;
                        }
                    } else {
                        callerType = deepLinkRet;
                    }
                }
            } else {
                // Any nonzero bridge result is reported as callerType 3, while ret keeps the
                // bridge's own code.
                callerType = 3;
            }
            // On success a fixed message is logged; otherwise the log text is a fixed prefix
            // followed by the numeric result.
            String logMsg = (ret == 0) ? decrypt_string.decrypt(new int[]{7097, 213, 220, 153, 214, 201, 220, 215, 213, 208, 207, 153, 202, 204, 218, 218}) : 
                    (decrypt_string.decrypt(new int[]{27419, 120, 122, 119, 119, 73, 33, 59}) + ret);
            LogUtils.debug(tag, logMsg);
        }
        // Unlike the non-live branch, adType is passed for both the third and fourth arguments.
        sendEvent(adModel, landingUrl, adType, adType, callerType);
        // Callers see 0 on bridge success, the bridge's own code on failure, and 1 when no bridge
        // exists.
        return ret;
    }

    /**
     * Joins three decoded segments into a base address, appends collectParams through
     * UrlUtils.buildUrlWithParams and parses the result with Uri. Any Throwable, including one
     * raised while logging the parsed URI, is printed, logged as an error and turned into the same
     * fallback string returned for a null model.
     */
    private String buildLiveUrl(AdModel adModel, Map<String, Object> extraMap) {
        String tag = decrypt_string.decrypt(new int[]{18959, 91, 91, 67, 102, 121, 106, 92, 75, 100, 77, 125, 102, 107, 104, 106});
        if (adModel == null)
            return decrypt_string.decrypt(new int[]{23003});
        Map<String, String> params = collectParams(adModel, extraMap);
        try {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(decrypt_string.decrypt(new int[]{7477, 70, 70, 89, 90, 86, 84, 89})).append(decrypt_string.decrypt(new int[]{32394, 176, 165, 165})).append(decrypt_string.decrypt(new int[]{18110, 201, 219, 220, 221, 223, 205, 202, 225, 204, 209, 209, 211}));
            Uri uri = Uri.parse(UrlUtils.buildUrlWithParams(urlBuilder.toString(), params));
            try {
                LogUtils.debug(tag, decrypt_string.decrypt(new int[]{14408, 36, 33, 38, 35, 114, 104}) + uri.toString());
            } catch (Throwable th) {
                th.printStackTrace();
                LogUtils.error(tag, decrypt_string.decrypt(new int[]{51924, 184, 189, 186, 191, 238, 244, 186, 161, 184, 184}));
                return decrypt_string.decrypt(new int[]{23003});
            }
            return uri.toString();
        } catch (Throwable te) {
            te.printStackTrace();
            LogUtils.error(tag, decrypt_string.decrypt(new int[]{51924, 184, 189, 186, 191, 238, 244, 186, 161, 184, 184}));
            return decrypt_string.decrypt(new int[]{23003});
        }
    }

    /**
     * Returns a fresh HashMap that is never null: empty for a null model, otherwise filled in
     * stages from the model, the bridge and the data state's full URL. Values may be null because
     * HashMap accepts them and several sources can yield null.
     */
    public Map<String, String> collectParams(AdModel adModel, Map<String, Object> extraMap) {
        // Four names are decoded up front because each is used in two roles: shop, live and
        // provider serve as both URL query names and map keys, and the data name serves as a JSON
        // field and a map key.
        String shopParam = decrypt_string.decrypt(new int[]{327, 53, 34, 54, 50, 34, 52, 51, 24, 46, 35});
        String liveParam = decrypt_string.decrypt(new int[]{12355, 51, 34, 45, 36, 47, 38, 28, 47, 42, 53, 38, 28, 49, 44, 44, 46, 28, 39, 34, 55, 34});
        String providerParam = decrypt_string.decrypt(new int[]{34713, 246, 238, 247, 252, 235, 198, 246, 233, 252, 247, 198, 240, 253});
        String dataParam = decrypt_string.decrypt(new int[]{58451, 63, 60, 52, 12, 54, 43, 39, 33, 50});
        
        Map<String, String> params = new HashMap<>();
        if (adModel == null)
            return params;
        
        String configJson = adModel.getConfigJson();
        params.put(decrypt_string.decrypt(new int[]{20512, 82, 79, 79, 77, 127, 73, 68}), configJson);
        // Only with a bridge are operations 1 and 2 queried, both keyed by the rule type from
        // AppUtils.getAdType; operation 2 also receives the live-support flag. Without a bridge
        // these two entries are absent.
        if (bridge != null) {
            int ruleType = AppUtils.getAdType(adModel);
            String supportResult = bridge.call(1, BridgeHelper.create().put(0, ruleType).build(), String.class);
            String hcCodeId = bridge.call(2, BridgeHelper.create().put(0, ruleType).put(1, AdLiveMetrics.isLiveSupported(adModel)).build(), String.class);
            params.put(decrypt_string.decrypt(new int[]{30740, 113, 122, 96, 113, 102, 75, 114, 102, 123, 121, 75, 121, 113, 102, 115, 113}), supportResult);
            params.put(decrypt_string.decrypt(new int[]{36275, 214, 221, 199, 214, 193, 236, 222, 214, 199, 219, 220, 215}), hcCodeId);
        }
        // Two fixed key/value pairs are added for every non-null model.
        params.put(decrypt_string.decrypt(new int[]{55913, 1, 6, 26, 29}), decrypt_string.decrypt(new int[]{37625, 152, 142, 156, 148, 156}));
        params.put(decrypt_string.decrypt(new int[]{38402, 107, 113, 93, 109, 118, 106, 103, 112, 93, 97, 106, 99, 108, 108, 103, 110}), decrypt_string.decrypt(new int[]{14940, 41, 50, 53, 51, 50, 3, 61, 56}));
        // mergeJson is inherited; its combined rule JSON is stored only when non-empty, so a null
        // or empty result leaves the key absent.
        String ruleJsonResult = mergeJson(adModel, adModel.getRuleJson(), extraMap);
        if (!TextUtils.isEmpty(ruleJsonResult)) {
            params.put(decrypt_string.decrypt(new int[]{46936, 61, 59, 55, 53, 7, 52, 49, 46, 61, 7, 40, 57, 42, 57, 53, 43}), ruleJsonResult);
        }
        
        ConfigItem dataState = adModel.getDataState();
        // The URL-derived entries need a non-empty full URL on the data state. Entries are added
        // in order, so a parse failure partway keeps only the keys already put, and the exception
        // is printed, not rethrown.
        if (dataState != null && !TextUtils.isEmpty(dataState.getFullUrl())) {
            try {
                Uri uri2 = Uri.parse(dataState.getFullUrl());
                try {
                    String configJsonStr = uri2.getQueryParameter(decrypt_string.decrypt(new int[]{12813, 108, 105, 82, 105, 108, 121, 108, 82, 125, 108, 127, 108, 96, 126}));
                    // The config object comes from one query parameter of the full URL; if it
                    // cannot be parsed, none of the URL-derived keys below are added.
                    JSONObject configObj = new JSONObject(configJsonStr);
                    String dataJsonStr = configObj.optString(dataParam);
                    JSONObject landingInfo = new JSONObject();
                    // The data object is built only when the config holds a non-empty data field.
                    // It gains a URL from the config, three query parameters of the full URL, the
                    // downloader config value and a fixed type value, and is then stored both in
                    // params and in landingInfo.
                    if (!TextUtils.isEmpty(dataJsonStr)) {
                        JSONObject dataObj = new JSONObject(dataJsonStr);
                        String jumpUrl = decrypt_string.decrypt(new int[]{5650, 115, 118, 77, 119, 100, 119, 124, 102, 77, 115, 123, 118});
                        String urlKey = decrypt_string.decrypt(new int[]{47189, 52, 60, 49});
                        dataObj.put(jumpUrl, configObj.optString(urlKey));
                        String dplUrlParamTag = decrypt_string.decrypt(new int[]{63045, 36, 33, 26, 32, 51, 32, 43, 49, 26, 54, 42, 48, 55, 38, 32});
                        String dplUrlTag = decrypt_string.decrypt(new int[]{35727, 252, 224, 250, 253, 236, 234});
                        dataObj.put(dplUrlParamTag, LiveUriUtils.getQueryParam(uri2, dplUrlTag));
                        String dplWebUrlParamsTag = decrypt_string.decrypt(new int[]{6346, 171, 174, 149, 175, 188, 175, 164, 190, 149, 173, 174, 149, 166, 171, 168, 175, 166});
                        String dplWebUrlTag = decrypt_string.decrypt(new int[]{55293, 154, 153, 162, 145, 156, 159, 152, 145});
                        dataObj.put(dplWebUrlParamsTag, LiveUriUtils.getQueryParam(uri2, dplWebUrlTag));
                        String dplWebUrlTitleTag = decrypt_string.decrypt(new int[]{2104, 89, 92, 103, 93, 78, 93, 86, 76, 103, 77, 86, 81, 87, 86, 103, 77, 75, 93, 74, 103, 81, 92});
                        String dlTitleTag = decrypt_string.decrypt(new int[]{24730, 239, 244, 243, 245, 244, 197, 239, 233, 255, 232, 197, 243, 254});
                        dataObj.put(dplWebUrlTitleTag, LiveUriUtils.getQueryParam(uri2, dlTitleTag));
                        
                        String downloaderTag = decrypt_string.decrypt(new int[]{18760, 41, 44, 23, 45, 62, 45, 38, 60, 23, 41, 56, 56, 23, 59, 33, 60, 45, 33, 44});
                        dataObj.put(downloaderTag, SdkContext.getConfig().getConfigValue());
                        String downloadTypeTag = decrypt_string.decrypt(new int[]{41599, 30, 27, 32, 26, 9, 26, 17, 11, 32, 19, 22, 9, 26, 32, 11, 6, 15, 26});
                        String downloadTypeVal = decrypt_string.decrypt(new int[]{55176, 185});
                        dataObj.put(downloadTypeTag, downloadTypeVal);
                        params.put(dataParam, dataObj.toString());
                        landingInfo.put(dataParam, dataObj.toString());
                    }
                    String landingRPSTag = decrypt_string.decrypt(new int[]{18664, 139, 129, 140});
                    // The value read from the config goes into landingInfo and params under two
                    // different keys; landingInfo is serialized even when this is its only field.
                    String landingRPS = configObj.optString(landingRPSTag);
                    String deepLinkUrlParamsTag = decrypt_string.decrypt(new int[]{43491, 128, 145, 134, 130, 151, 138, 149, 134, 170, 167});
                    landingInfo.put(deepLinkUrlParamsTag, landingRPS);
                    String deepLinkUrlParamsTag2 = decrypt_string.decrypt(new int[]{1553, 114, 99, 116, 112, 101, 120, 103, 116, 78, 120, 117});
                    params.put(deepLinkUrlParamsTag2, landingRPS);
                    String dplUrlInfoTag = decrypt_string.decrypt(new int[]{38406, 79, 67, 85, 74, 111, 112, 99, 67, 96, 96, 99, 101, 114, 71, 98, 82, 116, 103, 101, 109, 67, 126, 114, 116, 103, 85, 99, 116, 112, 111, 101, 99, 77, 99, 127});
                    params.put(dplUrlInfoTag, landingInfo.toString());
                    // If the provider query parameter is empty, a second query parameter is tried;
                    // the result is stored either way, possibly empty or null.
                    String clickApp = LiveUriUtils.getQueryParam(uri2, providerParam);
                    if (TextUtils.isEmpty(clickApp)) {
                        String cid2 = decrypt_string.decrypt(new int[]{2033, 132, 130, 148, 131, 174, 152, 149});
                        clickApp = LiveUriUtils.getQueryParam(uri2, cid2);
                    }
                    params.put(providerParam, clickApp);
                    String shop = LiveUriUtils.getQueryParam(uri2, liveParam);
                    // The live parameter is stored only when non-empty, whereas the shop parameter
                    // below is stored unconditionally.
                    if (!TextUtils.isEmpty(shop)) {
                        params.put(liveParam, shop);
                    }
                    params.put(shopParam, LiveUriUtils.getQueryParam(uri2, shopParam));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return params;
    }

    @Override
    public boolean canHandle(AdModel adModel) {
        // Both the inherited validity check and a present bridge are required, matching the two
        // things execute needs to reach operation 0.
        return isValidRequest(adModel) && bridge != null;
    }

    /**
     * Copies the arguments into finals for the anonymous runnable and runs reportEvent on
     * TaskExecutor, so the caller does not wait for collectParams and the bridge calls.
     */
    @Override
    public void onEvent(String event, AdModel adModel, long timestamp) {
        final String eventType = event;
        final AdModel model = adModel;
        final long enterFrom = timestamp;
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{57320, 139, 155, 130, 183, 132, 129, 158, 141, 183, 132, 135, 143, 183, 141, 158, 141, 134, 156, 183, 158, 218})) {
            @Override
            public void run() {
                reportEvent(eventType, model, enterFrom);
            }
        });
    }

    /**
     * Runs on the executor thread. It calls collectParams with a null extra map, copies selected
     * entries into the device-info map (one under a different key), adds fixed values and the
     * timestamp, and sends the JSON under operation 4. Any Throwable is swallowed and logged only
     * when debug logging is on.
     */
    private void reportEvent(String event, AdModel adModel, long timestamp) {
        String keyLog = decrypt_string.decrypt(new int[]{19418, 147, 159, 137, 150, 179, 172, 191, 159, 188, 188, 191, 185, 174, 155, 190, 142, 168, 187, 185, 177, 159, 162, 174, 168, 187, 137, 191, 168, 172, 179, 185, 191, 145, 191, 163});
        String keyAdId = decrypt_string.decrypt(new int[]{16358, 148, 131, 151, 147, 131, 149, 146, 185, 143, 130});
        String keyCid = decrypt_string.decrypt(new int[]{52440, 189, 182, 172, 189, 170, 135, 181, 189, 172, 176, 183, 188});
        String keyDeviceType = decrypt_string.decrypt(new int[]{18220, 73, 66, 88, 73, 94, 115, 74, 94, 67, 65, 115, 65, 73, 94, 75, 73});
        String keyAdIdAlt = decrypt_string.decrypt(new int[]{16208, 34, 63, 63, 61, 15, 57, 52});
        try {
            // Without a bridge, nothing is collected or sent.
            if (bridge == null) return;
            Map<String, String> params = collectParams(adModel, null);
            Map<String, String> deviceInfo = AdLiveMetrics.collectDeviceInfo(SdkContext.getContext());
            deviceInfo.put(keyAdIdAlt, params.get(keyAdIdAlt));
            String keyDeviceId = decrypt_string.decrypt(new int[]{23165, 28, 19, 30, 21, 18, 15, 34, 20, 25});
            String keyOll = decrypt_string.decrypt(new int[]{10343, 8, 16, 9, 2, 21, 56, 8, 23, 2, 9, 56, 14, 3});
            deviceInfo.put(keyDeviceId, params.get(keyOll));
            deviceInfo.put(keyDeviceType, params.get(keyDeviceType));
            deviceInfo.put(keyCid, params.get(keyCid));
            String keyLiveSupport = decrypt_string.decrypt(new int[]{374, 23, 21, 2, 31, 25, 24, 41, 2, 15, 6, 19});
            String valFmt = decrypt_string.decrypt(new int[]{37431, 84, 91, 94, 84, 92});
            deviceInfo.put(keyLiveSupport, valFmt);
            deviceInfo.put(keyAdId, params.get(keyAdId));
            String keyCt = decrypt_string.decrypt(new int[]{52576, 4, 21, 18, 1, 20, 9, 15, 14});
            // Concatenating with a decoded suffix turns the long timestamp into the string stored
            // in the payload.
            String timestampFmt = timestamp + decrypt_string.decrypt(new int[]{55568});
            deviceInfo.put(keyCt, timestampFmt);
            String keyOs = decrypt_string.decrypt(new int[]{55509, 188, 166, 138, 186, 161, 189, 176, 167, 138, 182, 189, 180, 187, 187, 176, 185});
            String valOs = decrypt_string.decrypt(new int[]{21987, 150, 141, 138, 140, 141, 188, 130, 135});
            deviceInfo.put(keyOs, valOs);
            deviceInfo.put(keyLog, params.get(keyLog));
            
            JSONObject reportData = new JSONObject();
            // org.json's JSONObject.put removes a key when given a null value, so entries missing
            // from params drop out of the payload instead of being sent as null.
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                reportData.put(entry.getKey(), entry.getValue());
            }
            
            bridge.call(4, BridgeHelper.create().put(0, event).put(1, reportData).build(), Void.class);
        } catch (Throwable e) {
            if (LogUtils.isDebug()) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{44274, 166, 166, 187, 156, 156, 151, 128, 190, 155, 132, 151, 186, 151, 158, 130, 151, 128}), decrypt_string.decrypt(new int[]{56066, 86, 106, 112, 109, 117, 99, 96, 110, 103, 34, 56, 34}), e);
            }
        }
    }

    /**
     * State changes are ignored by this handler.
     */
    @Override
    public void onStateChanged(String eventName, boolean isLive) {
    }

    /**
     * Sub-code 1 of operation 3; only an Integer result is returned, and any other type, a null, a
     * failure or a missing bridge gives 0. isLiveMode treats 2 as live.
     */
    @Override
    public int getState() {
        if (bridge != null) {
            try {
                Object stateResult = bridge.call(3, BridgeHelper.create().put(0, 1).build(), Object.class);
                if (stateResult != null && (stateResult instanceof Integer)) {
                    return (Integer) stateResult;
                }
            } catch (Throwable t) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{32450, 150, 150, 142, 171, 180, 167, 145, 134, 169, 128, 176, 171, 166, 165, 167}), t);
            }
        }
        return 0;
    }

    /**
     * Sub-code 2 of operation 3, with the ad id in a Bundle. An ad id of 0 returns 1 before any
     * bridge call, while a missing bridge, a non-Integer result or a failure returns 0, so the two
     * cases can be told apart.
     */
    @Override
    public int getWatchDuration(AdModel adModel) {
        if (bridge != null) {
            long adId = getAdId(adModel);
            if (adId == 0) return 1;
            try {
                Bundle bundle = new Bundle();
                String keyAdId = decrypt_string.decrypt(new int[]{13818, 136, 149, 149, 151, 165, 147, 158});
                bundle.putLong(keyAdId, adId);
                Object resultObj = bridge.call(3, BridgeHelper.create().put(0, 2).put(1, bundle).build(), Object.class);
                if (resultObj != null && (resultObj instanceof Integer)) {
                    return (Integer) resultObj;
                }
            } catch (Throwable t) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{11132, 40, 40, 48, 21, 10, 25, 47, 56, 23, 62, 14, 21, 24, 27, 25}), t);
            }
        }
        return 0;
    }

    /**
     * Sub-code 3 of operation 3; a Boolean true maps to 2, and false, any other type or a failure
     * maps to 1.
     */
    @Override
    public int getPlayMode() {
        boolean isFullScreen = false;
        if (bridge != null) {
            try {
                Object resultObj = bridge.call(3, BridgeHelper.create().put(0, 3).build(), Object.class);
                if (resultObj != null && (resultObj instanceof Boolean)) {
                    isFullScreen = (Boolean) resultObj;
                }
            } catch (Throwable t) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{36875, 95, 95, 71, 98, 125, 110, 88, 79, 96, 73, 121, 98, 111, 108, 110}), t);
            }
        }
        return isFullScreen ? 2 : 1;
    }

    /**
     * Each call makes a fresh bridge call through getState; execute calls it once per request.
     */
    @Override
    public boolean isLiveMode() {
        int state = getState();
        return state == 2;
    }

    /**
     * Sub-code 4 of operation 3; only a String result is returned, otherwise null.
     */
    @Override
    public String getRoomId() {
        if (bridge != null) {
            try {
                Object result = bridge.call(3, BridgeHelper.create().put(0, 4).build(), Object.class);
                if (result != null && (result instanceof String)) {
                    return (String) result;
                }
            } catch (Throwable t) {
                LogUtils.debug(decrypt_string.decrypt(new int[]{28855, 227, 227, 251, 222, 193, 210, 228, 243, 220, 245, 197, 222, 211, 208, 210}), t);
            }
        }
        return null;
    }

    /**
     * Sends the model's source URL in a Bundle under sub-code 5 of operation 3. A null bridge
     * result returns 4, an Integer is returned as is, and a missing URL, a missing bridge, another
     * result type or a thrown error returns -1.
     */
    @Override
    public int bindRoomId(AdModel adModel) {
        if (adModel == null) return -1;
        String sourceUrl = adModel.getSourceUrl();
        if (TextUtils.isEmpty(sourceUrl)) return -1;
        
        if (bridge != null) {
            try {
                Bundle bundle = new Bundle();
                String keyRoomId = decrypt_string.decrypt(new int[]{63226, 137, 153, 146, 159, 151, 155});
                bundle.putString(keyRoomId, sourceUrl);
                Object result = bridge.call(3, BridgeHelper.create().put(0, 5).put(1, bundle).build(), Object.class);
                if (result == null) {
                    return 4;
                } else if (result instanceof Integer) {
                    return (Integer) result;
                }
            } catch (Throwable t) { return -1; }
        }
        return -1;
    }

    /**
     * Returns the inherited extraJson object itself, so changes made by the caller affect the
     * handler's state.
     */
    @Override
    public JSONObject getExtras() {
        return this.extraJson;
    }

    /**
     * Sub-code 6 of operation 3 with the event name in a Bundle. There is no bridge check here;
     * with a null bridge the call throws and the catch returns 0. An Integer result is logged at
     * info level and returned; anything else gives 0.
     */
    @Override
    public int dispatchEvent(String eventName) {
        try {
            Bundle bundle = new Bundle();
            String keyEventName = decrypt_string.decrypt(new int[]{41539, 48, 32, 43, 38, 46, 34});
            bundle.putString(keyEventName, eventName);
            Object result = bridge.call(3, BridgeHelper.create().put(0, 6).put(1, bundle).build(), Object.class);
            if (result instanceof Integer) {
                LogUtils.info(decrypt_string.decrypt(new int[]{28784, 36, 36, 60, 25, 6, 21, 35, 52, 27, 50, 2, 25, 20, 23, 21}), (decrypt_string.decrypt(new int[]{60201, 9, 64, 71, 71, 76, 91, 9, 65, 72, 71, 77, 69, 76, 122, 74, 65, 76, 68, 72, 9, 19, 9}) + result));
                return (Integer) result;
            }
        } catch (Throwable t) { return 0; }
        return 0;
    }

    /**
     * Nothing is released by this handler.
     */
    @Override
    public void release() {
    }

    /**
     * Always reports true.
     */
    @Override
    protected boolean getEventSource() {
        return true;
    }

    /**
     * Ignores the event and the passive flag and always returns 0.
     */
    @Override
    public int handleLiveResult(LiveAdEvent msgEvent, boolean isPassive) {
        return 0;
    }
}
