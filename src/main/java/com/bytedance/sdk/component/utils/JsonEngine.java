package com.bytedance.sdk.component.utils;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.bytedance.sdk.component.adexpress.cache.JsCallbackHolder;
import com.bytedance.sdk.component.request2.WebViewBridge;

/** A web view as the SDK's bridges and templates use it. */
public interface JsonEngine {
    View getView();

    WebView getWebView();

    String getUrl();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    /** A script result for the holder's bridge: handed to it as a call from the page. */
    default void sendResult(JsCallbackHolder holder, String result) {
        WebViewBridge bridge = holder == null ? null : holder.getBridge();
        if (bridge != null) {
            bridge.invokeMethod(result);
        }
    }

    /** A script failed: the page's bridge gets no result for it. */
    default void sendError(String message) {
    }
}
