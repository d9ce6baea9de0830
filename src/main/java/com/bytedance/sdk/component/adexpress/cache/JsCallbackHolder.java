package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.request2.WebViewBridge;

/** The bridge a web view's script results go to; cleared when the script fails. */
public class JsCallbackHolder {
    private volatile WebViewBridge bridge;

    public JsCallbackHolder(WebViewBridge bridge) {
        this.bridge = bridge;
    }

    public WebViewBridge getBridge() {
        return bridge;
    }

    public void setBridge(WebViewBridge bridge) {
        this.bridge = bridge;
    }
}
