/*
 * Reports whether the network and the web view are ready when a bridge call asks. register binds
 * one handler to an SSWebView and an id. execute logs a fixed debug line and returns
 * buildStatusJson. That result pairs a numeric code, 0 or -1, with a status text; on the ready
 * path it also pushes the SDK's current web view state into the view through updateState.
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

public class JsWebViewInfoHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    private SSWebView webView;
    private String webViewId;

    public static void register(RequestManager requestManager, SSWebView ssWebView, String id) {
        final JsWebViewInfoHandler webViewInfoHandler = new JsWebViewInfoHandler(ssWebView, id);
        requestManager.register(decrypt_string.decrypt(new int[]{30273, 50, 53, 32, 51, 53, 30, 53, 54, 40, 50, 53, 30, 46, 35, 50, 36, 51, 55, 36, 51}), webViewInfoHandler);
    }

    public JsWebViewInfoHandler(SSWebView ssWebView,String id) {
        this.webView = ssWebView;
        this.webViewId = id;
    }

    /**
     * The ready branch needs both an available network and a non-null web view; if either fails,
     * the result holds code -1 and the other status text. Because updateState(2, ...) runs on the
     * ready branch, this method changes the view and is not just a query.
     */
    public JSONObject buildStatusJson() {
        JSONObject jsonObject = new JSONObject();
        String statusKey = decrypt_string.decrypt(new int[]{4118, 117, 121, 114, 115, 91, 101, 113});
        String statusCode = decrypt_string.decrypt(new int[]{32614, 5, 9, 2, 3});
        // Exceptions from the network check, from put or from updateState are caught. For example,
        // if updateState throws, the caller still gets code 0 and the ready text, because both
        // were written before it.
        try {
            boolean netEnable = SdkManager.getInstance().isNetworkAvailable(SdkContext.getContext());
            if (netEnable && webView != null) {
                jsonObject.put(statusCode, 0);
                jsonObject.put(statusKey, decrypt_string.decrypt(new int[]{17084, 207, 201, 223, 223, 217, 207, 207}));
                webView.updateState(2, SdkManager.getInstance().getWebViewState());
            } else {
                jsonObject.put(statusCode, -1);
                jsonObject.put(statusKey, decrypt_string.decrypt(new int[]{27638, 131, 152, 151, 128, 151, 159, 154, 151, 148, 154, 147}));
            }
        } catch (Throwable e) {
            // whatever was filled in so far is returned
        }
        return jsonObject;
    }

    /**
     * The incoming data and callback are not read, so every call gets a freshly built status
     * object.
     */
    @Override
    public JSONObject execute(JSONObject data, JsCallback callback) throws Exception {
        String defaultT = decrypt_string.decrypt(new int[]{8565, 52, 17, 17, 33, 2, 28, 6, 1, 56, 16, 1, 29, 26, 17});
        String defaultR = decrypt_string.decrypt(new int[]{19995, 90, 127, 127, 79, 108, 114, 104, 111, 86, 126, 111, 115, 116, 127, 59, 114, 117, 109, 116, 112, 126});
        LogUtils.debug(defaultT,defaultR);
        return buildStatusJson();
    }
}
