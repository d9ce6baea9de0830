/*
 * Passes a JavaScript result report on to a TemplateCallback. A code of 200 calls onSuccess; any
 * other code calls onFailure with that code and a message string from the params. One instance is
 * registered under a fixed name, and it always answers with an empty JSON object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.ugeno.TemplateCallback;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * JS 回调 Handler。
 * <p>
 * 将 JS 回传的结果码交给 TemplateCallback：200 视为成功，其余视为失败。
 */
public class JsCallbackHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    private TemplateCallback callback;

    public JsCallbackHandler(TemplateCallback callback) {
        this.callback = callback;
    }

    /**
     * 注册到 RequestManager。
     */
    public static void register(RequestManager requestManager, TemplateCallback callback) {
        JsCallbackHandler handler = new JsCallbackHandler(callback);
        requestManager.register(decrypt_string.decrypt(new int[]{39499,25,46,37,47,30,44,46,37,15,36,60,37,39,36,42,47,15,34,42,39,36,44,24,63,42,63,46}), handler);
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback jsCallback) throws Exception {
        callJsCallback(params);
        return emptyResult();
    }

    private void callJsCallback(JSONObject params) {
        // Null params or a null callback make the call a no-op, but execute still returns an empty
        // object.
        if (params != null && callback != null) {
            // optInt yields 0 when the key is missing or not numeric, so such a report counts as a
            // failure with code 0. A missing message becomes an empty string through optString.
            int code = params.optInt(decrypt_string.decrypt(new int[]{60540,31,19,24,25}));
            if (code == 200) {
                callback.onSuccess();
            } else {
                String returnValue = params.optString(decrypt_string.decrypt(new int[]{30102,243,228,228,249,228,219,229,241}));
                callback.onFailure(code, returnValue);
            }
        }
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }
}
