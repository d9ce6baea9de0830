/*
 * Handles one bridge action: it checks SDK privacy compliance and, when that passes and a web view
 * is attached, notifies the view and reports success. execute logs each call and returns whatever
 * buildResult produces.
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

public class SSWebViewHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    private String actionName;
    private SSWebView webView;

    @Override // com.bytedance.sdk.component.request2.BaseSyncHandler
    public JSONObject execute(JSONObject params, JsCallback callback) throws Exception {
        LogUtils.log(decrypt_string.decrypt(new int[]{27631, 189, 138, 130, 128, 153, 138, 187, 152, 134, 156, 155, 162, 138, 155, 135, 128, 139}), decrypt_string.decrypt(new int[]{26786, 240, 199, 207, 205, 212, 199, 246, 213, 203, 209, 214, 239, 199, 214, 202, 205, 198, 130, 203, 204, 212, 205, 201, 199}));
        return buildResult();
    }

    /**
     * Registered under a fixed name; the actionName argument is only stored on the handler.
     */
    public static void register(RequestManager manager, SSWebView view, String actionName) {
        manager.register(decrypt_string.decrypt(new int[]{63662, 205, 194, 193, 221, 203, 241, 218, 217, 199, 221, 218, 241, 193, 204, 221, 203, 220, 216, 203, 220}), new SSWebViewHandler(view, actionName));
    }

    public SSWebViewHandler(SSWebView webView, String actionName) {
        this.webView = webView;
        this.actionName = actionName;
    }

    /**
     * Returns code 0 with one status string and calls webView.onActionTriggered() only when both
     * the compliance check passes and the view is non-null; otherwise it returns code -1 with
     * another string.
     */
    public JSONObject buildResult() {
        JSONObject object = new JSONObject();
        boolean privacyCompliance = true;
        try {
            if (!SdkManager.getInstance().isPrivacyCompliant(SdkContext.getContext())) {
                privacyCompliance = false;
            }
            String result = decrypt_string.decrypt(new int[]{26253, 238, 226, 233, 232, 192, 254, 234});
            String code = decrypt_string.decrypt(new int[]{29961, 106, 102, 109, 108});
            if (privacyCompliance && this.webView != null) {
                object.put(code, 0);
                object.put(result, decrypt_string.decrypt(new int[]{48676, 87, 81, 71, 71, 65, 87, 87}));
                this.webView.onActionTriggered();
            } else {
                object.put(code, -1);
                object.put(result, decrypt_string.decrypt(new int[]{53816, 77, 86, 89, 78, 89, 81, 84, 89, 90, 84, 93}));
            }
        } catch (Throwable th) {
        }
        return object;
    }
}
