package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.LegacyActionHandler;
import com.qq.e.comm.plugin.cache4.AdContext;
import com.qq.e.comm.plugin.cache4.AdLoader;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdRequestBuilder;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHandler extends AbstractAction {
    private DownloadHandler() {
    }

    /**
     * Every numeric field is read with optInt, so a missing or non-numeric value reads as 0 and
     * then takes the fallback below.
     */
    private AdRequestParams buildRequest(AdType adType, JSONObject params, String appId) {
        String requestId = params.optString(decrypt_string.decrypt(new int[]{10990, 132, 157, 152, 139, 156}));
        JSONObject reportInfo = params.optJSONObject(decrypt_string.decrypt(new int[]{37966, 43, 54, 58, 60, 43, 63}));
        int width = params.optInt(decrypt_string.decrypt(new int[]{38689, 64, 69, 81, 78, 82, 66, 78, 84, 79, 85}));
        int height = params.optInt(decrypt_string.decrypt(new int[]{42858, 9, 5, 31, 4, 30}));
        int frequency = params.optInt(decrypt_string.decrypt(new int[]{46577, 129, 158, 130, 134}));
        int dur = params.optInt(decrypt_string.decrypt(new int[]{50034, 2, 29, 1, 26}));
        AdRequestParams requestParams = new AdRequestParams();
        requestParams.setReportJson(reportInfo);
        // A non-positive width becomes 1; for example, a request with no width sends width 1.
        if (width <= 0) {
            width = 1;
        }
        requestParams.setWidth(width);
        // A non-positive height falls back to the ad type's default height.
        if (height <= 0) {
            height = adType.getDefaultHeight();
        }
        requestParams.setHeight(height);
        requestParams.setAppId(appId);
        // Frequency and duration are replaced as a pair. If either is non-positive, both come from
        // the configured size for the ad type, with its width used as frequency and its height as
        // duration. Example: frequency 5 with duration 0 discards the 5 as well.
        if (frequency <= 0 || dur <= 0) {
            ADSize size = AdRequestBuilder.resolveSize(adType, PluginManager.getInstance().getConfig());
            requestParams.setFrequency(size.getWidth());
            dur = size.getHeight();
        } else {
            requestParams.setFrequency(frequency);
        }
        requestParams.setDuration(dur);
        requestParams.setRotation(2);
        requestParams.setConfig(adType);
        requestParams.setRequestId(requestId);
        return requestParams;
    }

    private void sendRequest(final AdWebView webView, final ActionRequest request, String placementId,
            AdRequestParams params) throws JSONException {
        // The cast requires the web view's bridge to be a LegacyActionHandler. Any other bridge
        // throws ClassCastException, which handle catches and reports as FAILURE.
        AdType adType = ((LegacyActionHandler) webView.getBridge()).getOwner().getAdType();
        AdLoader.AdLoadCallback callback = new AdLoader.AdLoadCallback() {
            @Override
            public void onFailed(AdException adError) {
                Map<String, Object> map = new HashMap<>();
                Integer code = adError.getCode();
                // The error code becomes the only field of the failure payload.
                map.put(decrypt_string.decrypt(new int[]{36445, 56, 47, 47, 50, 47, 30, 50, 57, 56}), code);
                JSONObject jsonData = new JSONObject(map);
                webView.getBridge().postEvent(new ActionEvent(request, ActionEvent.EventType.FAILURE, jsonData));
            }

            @Override
            public void onSuccess(JSONObject jsonDataString) {
                // The loaded JSON is posted as its string form, not as an object.
                webView.getBridge().postEvent(new ActionEvent(request, ActionEvent.EventType.SUCCESS,
                        jsonDataString.toString()));
            }
        };
        AdContext context = new AdContext(adType, placementId);
        AdLoader.fetchAd(params, context, callback);
    }

    public static DownloadHandler getInstance() {
        return DownloadHolder.INSTANCE;
    }

    @Override
    public String getActionName() {
        return decrypt_string.decrypt(new int[]{21115, 23, 20, 26, 31, 58, 63});
    }

    @Override
    public void handle(AdWebView webView, ActionRequest request) {
        String action = request.getScope();
        // A null AdType means the scope names no known type. The request is then dropped after
        // logging, and no event reaches the page.
        AdType adType = AdType.fromName(action);
        if (adType == null) {
            Logger.log(decrypt_string.decrypt(new int[]{61456, 124, 127, 113, 116, 81, 84, 48, 103, 121, 100, 120, 48, 117,
                    98, 98, 127, 98, 48, 99, 117, 98, 102, 121, 115, 117, 56, 113, 116, 100, 105, 96, 117, 57}) + action);
            return;
        }
        JSONObject jsonData = request.getParams();
        if (jsonData != null) {
            try {
                // The same id is used as the app id inside the request params and as the placement
                // id of the AdContext.
                String placementId = jsonData.optString(decrypt_string.decrypt(new int[]{60159, 143, 144, 140, 150, 155}));
                sendRequest(webView, request, placementId, buildRequest(adType, jsonData, placementId));
                return;
            } catch (Throwable th) {
                Logger.log(decrypt_string.decrypt(new int[]{50042, 63, 2, 25, 31, 10, 14, 19, 21, 20, 90, 21, 25, 25, 15,
                        8, 8, 31, 30, 90, 13, 18, 19, 22, 31, 90, 54, 21, 27, 30, 19, 20, 29, 90, 59, 62, 86, 8, 31, 11, 15,
                        31, 9, 14, 71}) + request, th);
                webView.getBridge().postEvent(new ActionEvent(request, ActionEvent.EventType.FAILURE,
                        decrypt_string.decrypt(new int[]{29903, 138, 183, 172, 170, 191, 187, 166, 160, 161, 239, 160,
                        172, 172, 186, 189, 189, 170, 171, 239, 184, 167, 170, 161, 239, 169, 170, 187, 172, 167, 166,
                        161, 168, 239, 174, 171})));
                return;
            }
        }
        // Reached only when the request has no params; nothing is posted to the page in that case.
        Logger.log(decrypt_string.decrypt(new int[]{35667, 3, 50, 33, 50, 28, 49, 57, 115, 32, 59, 60, 38, 63, 55, 115,
                61, 60, 39, 115, 49, 54, 115, 61, 38, 63, 63, 115, 36, 59, 58, 63, 54, 115, 63, 60, 50, 55, 18, 23}));
    }

    private static final class DownloadHolder {
        static final DownloadHandler INSTANCE = new DownloadHandler();
    }
}
