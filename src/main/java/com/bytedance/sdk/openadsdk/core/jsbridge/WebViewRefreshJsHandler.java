/*
 * Refreshes an SSWebView on request from JavaScript and reports the outcome as a code and message
 * pair. execute logs the call and delegates to buildResult, which checks SdkManager's enabled flag
 * and whether the view is present. If both hold, the reply has code 0 and the view is refreshed;
 * otherwise it has code -1 and no refresh happens. One instance, built with the view and a content
 * string, is registered under a fixed name.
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

/**
 * WebView 刷新 JS Handler。
 * 条件满足且 WebView 存在时刷新 WebView，并返回结果码与信息。
 */
public class WebViewRefreshJsHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    private SSWebView webView;

    private String content;

    public WebViewRefreshJsHandler(SSWebView webView, String content) {
        this.webView = webView;
        this.content = content;
    }

    /**
     * 注册到 RequestManager。
     */
    public static void register(RequestManager requestManager, SSWebView webView, String content) {
        WebViewRefreshJsHandler handler = new WebViewRefreshJsHandler(webView, content);
        requestManager.register(decrypt_string.decrypt(new int[]{65187,192,207,204,208,198,252,212,204,193,193,207,198,252,204,193,208,198,209,213,198,209}), handler);
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback jsCallback) throws Exception {
        LogUtils.debug(decrypt_string.decrypt(new int[]{3515,233,222,214,212,205,222,236,212,217,217,215,222,246,222,207,211,212,223}), decrypt_string.decrypt(new int[]{33894,52,3,11,9,16,3,49,9,4,4,10,3,43,3,18,14,9,2,70,15,8,16,9,13,3}));
        return buildResult();
    }

    /**
     * 组合返回结果。
     *
     * @return result
     */
    public JSONObject buildResult() {
        JSONObject result = new JSONObject();
        try {
            // The flag is read from the SdkManager singleton on every call, so the same instance
            // can answer differently as that state changes.
            boolean isWebviewShow = SdkManager.getInstance().isEnabled();
            String msgKey = decrypt_string.decrypt(new int[]{1199,204,192,203,202,226,220,200});
            String codeKey = decrypt_string.decrypt(new int[]{56908,47,35,40,41});
            if (isWebviewShow && webView != null) {
                // Both entries are written before refresh() runs. So if refresh throws, the
                // Throwable is swallowed and the reply still carries code 0.
                result.put(codeKey, 0);
                result.put(msgKey, decrypt_string.decrypt(new int[]{33666,241,247,225,225,231,241,241}));
                webView.refresh();
            } else {
                result.put(codeKey, -1);
                result.put(msgKey, decrypt_string.decrypt(new int[]{17960,93,70,73,94,73,65,68,73,74,68,77}));
            }
        } catch (Throwable ignored) {
        }
        // If the first put fails, the result is an empty object; a later failure returns whatever
        // entries were already written.
        return result;
    }
}
