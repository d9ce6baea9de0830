/*
 * Reports, as a code and a message, whether SdkManager's permission check passes for the app
 * context and a web view is present. On success it also calls updateState on the web view with 1
 * and SdkManager's current key. Each request logs a line, then calls getState, which builds the
 * reply.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import org.json.JSONObject;

public class WebViewStateHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    private String callbackName;
    private SSWebView webView;

    public static void register(RequestManager requestManager, SSWebView webView, String callbackName) {
        WebViewStateHandler handler = new WebViewStateHandler(webView, callbackName);
        requestManager.register(decrypt_string.decrypt(new int[]{46570, 153, 158, 139, 152, 158, 181, 157, 133, 136, 136, 134, 143, 181, 133, 136, 153, 143, 152, 156, 143, 152}), handler);
    }

    @Override
    public JSONObject execute(JSONObject object, JsCallback callback) throws Exception {
        LogUtils.print(decrypt_string.decrypt(new int[]{16420, 101, 64, 64, 115, 75, 70, 70, 72, 65, 105, 65, 80, 76, 75, 64}),
                decrypt_string.decrypt(new int[]{36662, 119, 82, 82, 97, 89, 84, 84, 90, 83, 123, 83, 66, 94, 89, 82, 22, 95, 88, 64, 89, 93, 83})
        );
        return getState();
    }

    public WebViewStateHandler(SSWebView webView, String callbackName) {
        this.webView = webView;
        this.callbackName = callbackName;
    }

    public JSONObject getState() {
        JSONObject json = new JSONObject();
        try {
            // Evaluated even when webView is null.
            boolean success = SdkManager.getInstance().checkPermission(SdkContext.getContext());
            // One message key serves both branches.
            String success1 = decrypt_string.decrypt(new int[]{47259, 248, 244, 255, 254, 214, 232, 252});
            // Either failure gives code -1; the reply does not say which one.
            if (!success || webView == null) {
                json.put(decrypt_string.decrypt(new int[]{55586, 65, 77, 70, 71}), -1);
                json.put(success1, decrypt_string.decrypt(new int[]{12303, 122, 97, 110, 121, 110, 102, 99, 110, 109, 99, 106}));
            } else {
                // The success code is written before updateState, so if updateState throws, the
                // catch keeps the reply with code 0.
                json.put(decrypt_string.decrypt(new int[]{55586, 65, 77, 70, 71}), 0);
                json.put(success1, decrypt_string.decrypt(new int[]{18035, 0, 6, 16, 16, 22, 0, 0}));
                webView.updateState(1, SdkManager.getInstance().getKey());
            }
        } catch (Throwable ignored) {
        }
        // If a put throws, the partly filled object is returned.
        return json;
    }

}
