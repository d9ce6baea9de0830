/*
 * Turns touch-event blocking on or off for a web view from a boolean in the bridge params, and
 * reports in a flag whether the setting was applied. The view is held weakly, so the handler does
 * not keep it alive.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TouchPreventHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    private WeakReference<SSWebView> webViewRef;

    public TouchPreventHandler(SSWebView webView) {
        this.webViewRef = new WeakReference<>(webView);
    }

    public static void register(RequestManager requestManager, SSWebView webView) {
        TouchPreventHandler handler = new TouchPreventHandler(webView);
        requestManager.register(decrypt_string.decrypt(new int[]{36223, 15, 13, 26, 9, 26, 17, 11, 43, 16, 10, 28, 23,
                58, 9, 26, 17, 11}), handler);
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback callback) throws Exception {
        final String key = decrypt_string.decrypt(new int[]{919, 228, 226, 244, 244, 242, 228, 228});
        final JSONObject data = new JSONObject();
        final String key2 = decrypt_string.decrypt(new int[]{32315, 82, 72, 107, 73, 94, 77, 94, 85, 79});

        try {
            // A null params throws here and is caught below, giving false; a missing key means
            // blocking is turned off.
            boolean isPreventTouch = params.optBoolean(key2, false);

            SSWebView webView = webViewRef.get();
            if (webView != null) {
                webView.setIsPreventTouchEvent(isPreventTouch);
                // true only when the view was still reachable and the setter returned normally.
                data.put(key, true);
            } else {
                data.put(key, false);
            }
        } catch (Throwable e) {
            // Any failure, including null params, is reported as false instead of being thrown to
            // the caller.
            data.put(key, false);
        }
        return data;
    }

}
