package com.bytedance.sdk.component.adexpress.cache;

import android.webkit.JavascriptInterface;

/** The script interface of a pooled web view: hands the page's messages to the current callback. */
public class WebViewListener {
    private volatile ClientCallback callback;

    public WebViewListener(ClientCallback callback) {
        this.callback = callback;
    }

    /** A recycled web view keeps its interface; a null callback drops its page's messages. */
    public void setCallback(ClientCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        ClientCallback current = callback;
        if (current != null) {
            current.onMessage(message);
        }
    }
}
