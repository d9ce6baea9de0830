/*
 * Loads JSON documents and ads over the network and reports each outcome through small callback
 * interfaces. requestWithConfig checks its TemplateSource and passes it to requestJson, which
 * fetches a URL and also saves the body to UgenoCache. requestWithCallback fetches a URL and
 * returns status codes on failure. loadAd builds a SessionRecord from an AdModel and passes it to
 * AdCallbacks.loadAds. Network results arrive asynchronously in NetCallback, so callers receive
 * them later and not on return.
 */
package com.bytedance.sdk.openadsdk.core.net2;

import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdResponse;
import com.bytedance.sdk.openadsdk.core.settings.ReportTask;
import com.bytedance.sdk.openadsdk.core.settings.SessionRecord;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoCache;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateSource;
import com.bytedance.sdk.openadsdk.core.volume.AdCallback;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRequests {
    /**
     * 从模板源配置加载 JSON 数据。
     *
     * @param source  模板源配置
     * @param callback JSON 回调接口
     */
    public static void requestWithConfig(TemplateSource source, final JsonCallback callback) {
        // A null source fails immediately, without any request.
        if (source == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        // The etag and md5 are used only as cache keys when the response body is saved.
        requestJson(source.getUrl(), source.getEtag(), source.getMd5(), callback);
    }

    /**
     * 加载 JSON 数据并处理回调。
     *
     * @param url       数据请求的 URL
     * @param etag      数据的 ETag
     * @param md5       数据的 MD5 校验值
     * @param callback  JSON 回调接口
     */
    public static void requestJson(String url, String etag, String md5, final JsonCallback callback) {
        // An empty URL fails at once; the callback may be null, and then the call simply returns.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) callback.onFailure();
            return;
        }
        QueryRequest queryRequest = AdServices.getInstance().getNetworkClient().newQueryRequest();
        queryRequest.setUrl(url);
        queryRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(BaseRequest request, NetworkResponse resp) {
                // A null response calls neither onSuccess nor onFailure, so the caller is not told
                // anything in that case.
                if (resp == null) return;
                if (resp.isSuccess()) {
                    String json = resp.getBody();
                    // The body is cached before parsing, so it is saved even when it is not valid
                    // JSON or no callback was given.
                    UgenoCache.getInstance().save(etag, md5, json);
                    if (callback != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            callback.onSuccess(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON is reported as onFailure, with no
                            // detail.
                            callback.onFailure();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * 通用接口：根据 url 加载 JSON 数据并返回成功/错误结果。
     *
     * @param url       数据请求的 URL
     * @param callback  状态回调接口
     */
    public static void requestWithCallback(String url, final StatusCallback callback) {
        // Unlike requestJson, this method neither checks for an empty URL nor caches the body.
        QueryRequest queryRequest = AdServices.getInstance().getNetworkClient().newQueryRequest();
        queryRequest.setUrl(url);
        queryRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(BaseRequest request, NetworkResponse resp) {
                StatusCallback cb = callback;
                if (resp == null || !resp.isSuccess()) {
                    // A non-success response gives onError with the response's own code and
                    // message, while a null response produces no callback.
                    if (cb != null && resp != null) {
                        cb.onError(resp.getCode(), resp.getMessage());
                    }
                } else {
                    String json = resp.getBody();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (cb != null) cb.onSuccess(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure keeps the HTTP code but replaces the message with the
                        // parser's message.
                        if (cb != null) cb.onError(resp.getCode(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(BaseRequest request, IOException e) {
                if (callback != null) {
                    // A transport failure always reports code 601 with the IOException message.
                    callback.onError(601, e.getMessage());
                }
            }
        });
    }

    /**
     * 加载广告并处理回调。
     *
     * @param ad       广告模型
     * @param extraJson 额外的 JSON 数据
     * @param callback 广告回调接口
     * @param mat      广告模型未提供时使用的素材
     */
    public static void loadAd(final AdModel ad, final JSONObject extraJson, final AdCallback callback, AdMaterial mat) {
        // Without a callback there is nobody to tell, so no request is made.
        if (callback == null) return;

        try {
            // A missing ad or empty raw JSON gives onResult(false, null, false) at once.
            if (ad == null || TextUtils.isEmpty(ad.getRawJson())) {
                callback.onResult(false, null, false);
                return;
            }
            int type = AppUtils.getAdType(ad);
            AdMaterial adMaterial = ad.getMaterial();
            // The ad's own material takes priority; the mat argument is used only when the ad has
            // none.
            if (adMaterial != null) mat = adMaterial;
            SessionRecord sessionAdRecord = new SessionRecord();
            // Every record sent from here has requestCount 2, and version is set to 2 only when
            // the ad has optional info.
            sessionAdRecord.requestCount = 2;
            if (ad.getOptionalInfo() != null) {
                sessionAdRecord.version = 2;
            }
            JSONObject jsonObject = ad.getExtraJson();
            if (jsonObject == null) jsonObject = new JSONObject();

            // Entries from extraJson are written into the ad's extra JSON and win on equal keys:
            // ad extras {a:1} with extraJson {a:2,b:3} give {a:2,b:3}.
            if (extraJson != null) {
                Iterator<String> keys = extraJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, extraJson.opt(key));
                }
            }
            sessionAdRecord.extras = jsonObject;

            AdCallbacks.getInstance().loadAds(mat, sessionAdRecord, type, new AdCallbacks.Callback() {
                @Override
                public void onError(int code, String message, ReportTask reportTask) {
                    callback.onResult(false, null, false);
                    // The error code is stored on the report task before ReportTask.report sends
                    // it, so the code is part of the report.
                    reportTask.setStatusCode(code);
                    ReportTask.report(reportTask);
                }

                @Override
                public void onSuccess(AdResponse response, ReportTask reportTask) {
                    // A success with a null or empty ad list counts as a failure and is reported
                    // with status code -3; only a non-empty list reaches the callback as true.
                    if (response.getAds() == null || response.getAds().isEmpty()) {
                        callback.onResult(false, null, false);
                        reportTask.setStatusCode(-3);
                        ReportTask.report(reportTask);
                    } else {
                        callback.onResult(true, response.getAds(), false);
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions raised before loadAds takes over are only logged, and no failure callback
            // is made for them.
            LogUtils.debugException(decrypt_string.decrypt(new int[]{17787, 43, 26, 28, 30, 53, 30, 15, 46, 15, 18, 23, 8}), decrypt_string.decrypt(new int[]{1134, 9, 11, 26, 78, 15, 10, 29, 78, 11, 28, 28, 1, 28}), e);
        }
    }

    /**
     * JSON 回调接口。
     */
    public interface JsonCallback {
        /**
         * onFailure carries no reason; requestJson calls it for an empty URL, a non-success
         * response, invalid JSON or a transport error.
         */
        void onSuccess(JSONObject jsonObject);
        void onFailure();
    }

    /**
     * 状态回调接口。
     */
    public interface StatusCallback {
        /**
         * onError receives either an HTTP code or 601 for a transport failure.
         */
        void onSuccess(JSONObject jsonObject);
        void onError(int code, String message);
    }
}
