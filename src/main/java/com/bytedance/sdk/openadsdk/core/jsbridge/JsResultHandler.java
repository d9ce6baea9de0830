/*
 * Answers a JavaScript request for statistics. A non-empty string field in the params is handed to
 * MonitorStats.getStats, and the JSON it returns is sent back directly. When params are null or
 * that field is empty, putResult builds the reply instead: code 1, a message, and two further
 * fields set to 1. parseResponse is static, so it works without a registered instance.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.text.TextUtils;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.interaction2.AdDataManager.MonitorStats;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * JS 结果 Handler。
 * <p>
 * 解析 JS 传来的数据并返回统计结果；数据缺失时返回失败信息。
 */
public class JsResultHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    /**
     * 注册到 RequestManager。
     */
    public static void register(RequestManager requestManager) {
        JsResultHandler handler = new JsResultHandler();
        requestManager.register(decrypt_string.decrypt(new int[]{65424,247,245,228,212,255,231,254,252,255,241,244,195,228,241,228,229,227}), handler);
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback jsCallback) throws Exception {
       return parseResponse(params);
    }

    /**
     * 解析结果；失败时写入状态码与详细信息。
     */
    public static JSONObject parseResponse(JSONObject params) {
        // One tag serves both debug logs below.
        final String TAG = decrypt_string.decrypt(new int[]{26917,98,64,81,97,74,82,75,73,74,68,65,118,81,68,81,80,86,104,64,81,77,74,65});
        JSONObject res = new JSONObject();
        if (params == null) {
            putResult(res, 1, decrypt_string.decrypt(new int[]{24888,72,89,74,89,85,75,24,81,75,24,86,77,84,84}), 1,
                    1);
            return res;
        }
        try {
            String data = params.optString(decrypt_string.decrypt(new int[]{26707,50,55,12,55,60,36,61,12,63,60,50,55,12,58,55}));
            // A missing key also lands here as empty, since optString returns an empty string for
            // absent keys.
            if (!TextUtils.isEmpty(data)) {
                LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{42720,167,133,148,164,143,151,142,140,143,129,132,179,148,129,148,149,147,173,133,148,136,143,132,192,129,142,129,140,153,147,137,147,170,147,143,142,192,132,143,151,142,140,143,129,132,169,132,192}) + data);
                JSONObject m = MonitorStats.getStats(data);
                LogUtils.debug(TAG, decrypt_string.decrypt(new int[]{40789,18,48,33,17,58,34,59,57,58,52,49,6,33,52,33,32,38,24,48,33,61,58,49,117,52,59,52,57,44,38,60,38,31,38,58,59,117,49,58,34,59,57,58,52,49,31,38,58,59,117}) + m.toString());

                // The stats object is returned as it is; it is not merged into res.
                return m;
            }
            putResult(res, 1, decrypt_string.decrypt(new int[]{2820,101,96,91,96,107,115,106,91,104,107,101,96,91,109,96,36,109,119,36,106,113,104,104}), 1,
                    1);
        } catch (Throwable err) {
        }
        return res;
    }

    /**
     * Writes the four reply fields into res in a fixed order; a null res is ignored. If a put
     * throws, the remaining keys are skipped and only the message is logged, leaving res partly
     * filled.
     */
    private static void putResult(JSONObject res, int code, String message, int eventType, int cause) {
        if (res == null) {
            return;
        }
        try {
            res.put(decrypt_string.decrypt(new int[]{10022,69,73,66,67}), code);
            res.put(decrypt_string.decrypt(new int[]{10801,82,94,85,84,124,66,86}), message);
            res.put(decrypt_string.decrypt(new int[]{8857,253,246,238,247,245,246,248,253,202,237,248,237,236,234}), eventType);
            res.put(decrypt_string.decrypt(new int[]{24482,198,205,213,204,206,205,195,198,242,208,205,193,199,209,209,240,195,214,199}), cause);
        } catch (Exception e) {
            LogUtils.debug(decrypt_string.decrypt(new int[]{23424,199,229,244,196,239,247,238,236,239,225,228,211,244,225,244,245,243,205,229,244,232,239,228}), message);
        }
    }
}
