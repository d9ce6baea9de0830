/*
 * Answers a bridge call with a JSON result built from an object fixed at registration. The params
 * given to register are kept for the handler's whole life. Each execute hands them, together with
 * the caller's data, to NativeExpressJson.filterByTemplateKeys and returns whatever that produces.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.nativeexpress.payload.NativeExpressJson;
import com.common.decrypt_string;

import org.json.JSONObject;

public class JsNativeExpressHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    private JSONObject params;

    public JsNativeExpressHandler(JSONObject params) {
        this.params = params;
    }

    public static void register(RequestManager requestManager, JSONObject params) {
        JsNativeExpressHandler nativeExpressHandler = new JsNativeExpressHandler(params);
        requestManager.register(decrypt_string.decrypt(new int[]{60443, 124, 126, 111, 95, 122, 111, 122}), nativeExpressHandler);
    }

    @Override
    public JSONObject execute(JSONObject data, JsCallback callback) throws Exception {
        return NativeExpressJson.filterByTemplateKeys(params, data);
    }
}
