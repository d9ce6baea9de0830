/*
 * Prepares the WebView held by a JsonEngine: it first removes three named JavaScript interfaces,
 * then enables JavaScript and DOM storage, lets media play without a user gesture, turns off zoom,
 * file access and password saving, and picks a layer type by API level. Failures in interface
 * removal, JavaScript and media setup, zoom and layer type are logged and the remaining steps
 * still run; the other setters are not guarded.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;

import com.bytedance.sdk.component.utils.JsonEngine;
import com.common.decrypt_string;

public class WebViewConfigurer {

    /**
     * The removals run in order inside one try, so a throw on one name skips the names after it.
     */
    private static void probeJsBridge(JsonEngine engine) {
        String name = decrypt_string.decrypt(new int[]{24198, 245, 227, 231, 244, 229, 238, 196, 233, 254, 204, 231, 240, 231, 196, 244, 239, 226, 225, 227, 217});
        try {
            engine.removeJavascriptInterface(name);
            engine.removeJavascriptInterface(decrypt_string.decrypt(new int[]{8575, 30, 28, 28, 26, 12, 12, 22, 29, 22, 19, 22, 11, 6}));
            engine.removeJavascriptInterface(decrypt_string.decrypt(new int[]{4268, 205, 207, 207, 201, 223, 223, 197, 206, 197, 192, 197, 216, 213, 248, 222, 205, 218, 201, 222, 223, 205, 192}));
        } catch (Throwable tr) {
            AdLog.logError(decrypt_string.decrypt(new int[]{15163, 108, 94, 89, 109, 82, 94, 76, 104, 94, 79, 79, 82, 85, 92, 72}), decrypt_string.decrypt(new int[]{53644, 254, 233, 225, 227, 250, 233, 198, 237, 250, 237, 255, 239, 254, 229, 252, 248, 197, 226, 248, 233, 254, 234, 237, 239, 233, 255, 223, 237, 234, 233, 172, 233, 254, 254, 227, 254}), tr);
        }
    }

    public static void configureWebView(JsonEngine engine) {
        String tag = decrypt_string.decrypt(new int[]{46008, 239, 221, 218, 238, 209, 221, 207, 235, 221, 204, 204, 209, 214, 223, 203});
        // Runs before any setting changes, so the interfaces are removed by the time JavaScript is
        // enabled.
        probeJsBridge(engine);
        try {
            engine.getWebView().getSettings().setJavaScriptEnabled(true);
            // setMediaPlaybackRequiresUserGesture exists from API 17; with false, media may start
            // without a user tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                engine.getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Throwable tr) {
            AdLog.logError(tag, decrypt_string.decrypt(new int[]{56420, 23, 1, 16, 46, 5, 18, 5, 55, 7, 22, 13, 20, 16, 33, 10, 5, 6, 8, 1, 0, 68, 1, 22, 22, 11, 22}), tr);
        }

        try {
            engine.getWebView().getSettings().setSupportZoom(false);
        } catch (Throwable tr) {
            AdLog.logError(tag, decrypt_string.decrypt(new int[]{30954, 153, 143, 158, 185, 159, 154, 154, 133, 152, 158, 176, 133, 133, 135, 202, 143, 152, 152, 133, 152}), tr);
        }

        engine.getWebView().getSettings().setLoadWithOverviewMode(true);
        engine.getWebView().getSettings().setUseWideViewPort(true);
        engine.getWebView().getSettings().setDomStorageEnabled(true);
        // File access stays off, and from API 16 pages loaded from file URLs also lose access to
        // other files and to any origin.
        engine.getWebView().getSettings().setAllowFileAccess(false);

        engine.getWebView().getSettings().setBlockNetworkImage(false);
        engine.getWebView().getSettings().setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            engine.getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
            engine.getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        engine.getWebView().getSettings().setSavePassword(false);

        // Example: on API 30 the flag is true and the view gets a hardware layer; on API 26 it is
        // false and the layer type is none; below API 11 neither branch runs.
        boolean intelligentReuseVideoSurface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !intelligentReuseVideoSurface) {
                engine.getWebView().setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && intelligentReuseVideoSurface) {
                engine.getWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable tr) {
            AdLog.logError(tag, decrypt_string.decrypt(new int[]{48012, 255, 233, 248, 192, 237, 245, 233, 254, 216, 245, 252, 233, 172, 233, 254, 254, 227, 254}), tr);
        }
        // Both the setter and the constant exist only from API 21. Compatibility mode blocks scripts
        // and frames over HTTP in an HTTPS page but still loads its images and media.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            engine.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}
