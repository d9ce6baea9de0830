/*
 * Links BaseBridge to a JsonEngine web view. The bridge is registered as a JavaScript interface
 * under the module name, script calls into invokeMethod, and replies are turned into script that
 * the web view evaluates on the main thread. destroy marks the bridge released and then removes
 * the interface.
 */
package com.bytedance.sdk.component.request2;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import com.bytedance.sdk.component.utils.JsonEngine;
import com.common.decrypt_string;

public class WebViewBridge extends BaseBridge {

    protected JsonEngine webView;
    protected String moduleName;

    @Override
    protected Context getContext(BridgeBuilder builder) {
        // Context sources are tried in order: the builder's explicit context, then the context of
        // the engine's view, then that of its web view. If none is available, it throws
        // IllegalStateException.
        if (builder.context != null) {
            return builder.context;
        }
        if (builder.webView != null) {
            View webViewView = builder.webView.getView();
            if (webViewView != null) {
                return webViewView.getContext();
            }
            webViewView = builder.webView.getWebView();
            if (webViewView != null) {
                return webViewView.getContext();
            }
        }
        throw new IllegalStateException(decrypt_string.decrypt(new int[]{
                20568, 15, 61, 58, 14, 49, 61, 47, 120, 59, 57,
                54, 54, 55, 44, 120, 58, 61, 120, 54, 45, 52, 52, 121}));
    }

    @Override
    protected String getUrl() {
        return webView.getUrl();
    }

    @Override
    protected void setup(BridgeBuilder builder) {
        webView = builder.webView;
        moduleName = builder.moduleName;
        // Registration is skipped below API 17, where @JavascriptInterface does not limit which
        // methods script can reach, and also skipped when the builder is deferred.
        boolean init = Build.VERSION.SDK_INT >= 17 && !builder.deferred;
        if (init) {
            bindWebView();
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs immediately when already on the main looper; otherwise it posts to mainHandler,
        // which destroy clears.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    protected void bindWebView() {
        assert webView != null;
        if (webView != null) {
            webView.addJavascriptInterface(this, moduleName);
        }
    }

    /**
     * The annotation exposes this override to page script. The call itself just defers to the base
     * implementation.
     */
    @Override
    @JavascriptInterface
    public void invokeMethod(String json) {
        super.invokeMethod(json);
    }

    @Override
    protected void destroy() {
        // super.destroy sets released before the interface is removed, so a call arriving in
        // between returns early.
        super.destroy();
        unbindWebView();
    }

    protected void unbindWebView() {
        if (webView != null) {
            webView.removeJavascriptInterface(moduleName);
        }
    }

    @Override
    protected void onResult(String result, ConfigInfo info) {
        // When the request carried an extra value, the result is not sent through dispatchEvent.
        // Instead, the extra and a script formatted from it are Base64-encoded with NO_WRAP and
        // the platform default charset, and combined with the result into one invoker script.
        if (info != null && !TextUtils.isEmpty(info.extra)) {
            String extra = info.extra;
            String extra64 = Base64.encodeToString(extra.getBytes(), Base64.NO_WRAP);
            String script = Base64.encodeToString(String.format(decrypt_string.decrypt(new int[]{23950, 231, 232, 252, 239, 227, 235, 213, 253, 252, 237, 179, 172, 171, 253, 172}), extra).getBytes(), Base64.NO_WRAP);
            String invoker = String.format(decrypt_string.decrypt(new int[]{32168, 194, 201, 222, 201, 219, 203, 218, 193, 216, 220, 146, 128, 206, 221, 198, 203, 220, 193, 199, 198, 128, 129, 211, 136, 136, 136, 203, 199, 198, 219, 220, 136, 193, 206, 218, 201, 197, 205, 136, 149, 136, 204, 199, 203, 221, 197, 205, 198, 220, 134, 217, 221, 205, 218, 209, 251, 205, 196, 205, 203, 220, 199, 218, 128, 201, 220, 199, 202, 128, 143, 141, 219, 143, 129, 129, 147, 136, 136, 136, 193, 206, 136, 128, 193, 206, 218, 201, 197, 205, 136, 142, 142, 136, 193, 206, 218, 201, 197, 205, 134, 203, 199, 198, 220, 205, 198, 220, 255, 193, 198, 204, 199, 223, 129, 136, 211, 136, 136, 136, 136, 136, 136, 136, 136, 193, 206, 218, 201, 197, 205, 134, 203, 199, 198, 220, 205, 198, 220, 255, 193, 198, 204, 199, 223, 134, 216, 199, 219, 220, 229, 205, 219, 219, 201, 207, 205, 128, 141, 219, 132, 136, 201, 220, 199, 202, 128, 143, 141, 219, 143, 129, 129, 147, 136, 136, 136, 213, 213, 129, 128, 129}), script, result, extra64);
            executeScript(result, invoker);
        } else {
            super.onResult(result, info);
        }
    }

    @Override
    protected void dispatchEvent(String js) {
        // Wraps the payload in a call on the object registered under moduleName, then runs it.
        String script = decrypt_string.decrypt(new int[]{54480, 186, 177, 166, 177, 163, 179, 162, 185, 160, 164, 234}) + moduleName + decrypt_string.decrypt(new int[]{51554, 76, 61, 10, 3, 12, 6, 14, 7, 47, 7, 17, 17, 3, 5, 7, 36, 16, 13, 15, 54, 13, 23, 22, 11, 3, 13, 74}) + js + decrypt_string.decrypt(new int[]{54631, 78});
        executeScript(js, script);
    }

    /**
     * Does nothing once released or for an empty script; released is checked again on the main
     * thread, because destroy may run before the posted runnable.
     */
    private void executeScript(String result, final String script) {
        if (released) {
            return;
        }
        if (TextUtils.isEmpty(script)) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                try {
                    // API 19 and later use evaluateJavascript with no result callback; older
                    // versions fall back to loadUrl. Any Throwable is printed rather than
                    // rethrown, so a failing script cannot crash the main thread.
                    if (Build.VERSION.SDK_INT >= 19) {
                        DebugLog.info(decrypt_string.decrypt(new int[]{24910, 7, 32, 56, 33, 37, 39, 32, 41, 110, 4, 61, 44, 110, 59, 61, 39, 32, 41, 110, 43, 56, 47, 34, 59, 47, 58, 43, 4, 47, 56, 47, 61, 45, 60, 39, 62, 58, 116, 110}) + script);
                        webView.evaluateJavascript(script, (ValueCallback) null);
                    } else {
                        DebugLog.info(decrypt_string.decrypt(new int[]{16810, 227, 196, 220, 197, 193, 195, 196, 205, 138, 224, 217, 200, 138, 223, 217, 195, 196, 205, 138, 198, 197, 203, 206, 255, 216, 198, 144, 138}) + script);
                        webView.loadUrl(script);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        });
    }

}
