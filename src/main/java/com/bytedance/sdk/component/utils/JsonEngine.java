package com.bytedance.sdk.component.utils;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/** A web view as the SDK's bridges and templates use it. */
public interface JsonEngine {
    View getView();

    WebView getWebView();

    String getUrl();

    void loadUrl(String url);

    void evaluateJavascript(String script, ValueCallback<String> callback);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);
}
