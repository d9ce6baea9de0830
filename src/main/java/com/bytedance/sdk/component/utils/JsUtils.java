package com.bytedance.sdk.component.utils;

import android.webkit.WebView;

/** Runs scripts in web views. */
public class JsUtils {
    /** Runs the script in the page; a script given as a "javascript:" URL is run without that prefix. */
    public static void evaluate(WebView webView, String script) {
        if (webView == null || script == null) {
            return;
        }
        String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        webView.evaluateJavascript(js, null);
    }
}
