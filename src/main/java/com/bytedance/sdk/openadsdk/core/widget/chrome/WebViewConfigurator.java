/*
 * Builds and applies a fixed set of WebView settings. create holds the Context weakly, the two
 * setters adjust zoom and hardware-layer choices in a chained style, and applyTo or configure push
 * everything onto a WebView. applyTo posts configure to the main thread and looks the view up from
 * the JsonEngine at run time. configure first removes three JavaScript interfaces, then sets
 * media, JavaScript, zoom, viewport, storage, file and image options, and finally picks a layer
 * type. replacePlaceholder is a separate static helper that substitutes content into a template
 * and wraps the result between a fixed prefix and suffix.
 */
package com.bytedance.sdk.openadsdk.core.widget.chrome;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.JsonEngine;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

/**
 * @Description WebView初始化配置器
 */
public class WebViewConfigurator {
    /**
     * Held weakly so the configurator does not keep the Context alive; configure does nothing once
     * it has been cleared.
     */
    private WeakReference<Context> contextRef;

    /**
     * javascriptEnabled, wideViewPort, domStorageEnabled and loadImages have no setters in this
     * class, so configure applies them as initialized.
     */
    private boolean javascriptEnabled = true; // 可以支持运行jsapi
    private boolean zoomEnabled = true; // 支持窗口缩放，全展示
    private boolean wideViewPort = true;
    private boolean domStorageEnabled = true;
    private boolean allowFileAccess = true;
    private boolean loadImages = true;
    /**
     * 是否启动硬件加速渲染页面
     */
    private boolean hardwareLayer = true;

    /**
     * The constructor is private, so instances are created here.
     */
    public static WebViewConfigurator create(Context context) {
        return new WebViewConfigurator(context);
    }

    private WebViewConfigurator(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Returns this so calls can be chained; below Android P configure overwrites the value with
     * false.
     */
    public WebViewConfigurator setHardwareLayer(boolean on) {
        this.hardwareLayer = on;
        return this;
    }

    public WebViewConfigurator setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        return this;
    }

    /**
     * getWebView is called inside the Runnable, so the view is taken from the engine when the task
     * runs on the main thread, not when applyTo is called.
     */
    public void applyTo(final JsonEngine engine) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                configure(engine.getWebView());
            }
        });
    }

    public void configure(WebView webView) {
        if (webView == null) {
            return;
        }
        if (contextRef.get() == null) {
            return;
        }
        // Interfaces are removed before any settings change, and a failure there is only logged,
        // so configuration continues.
        removeJsInterfaces(webView);

        WebSettings webSettings = webView.getSettings();
        disableMediaGesture(webSettings);

        if (webSettings == null) {
            return;
        }

        try {
            webSettings.setJavaScriptEnabled(javascriptEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Enabling zoom also turns on built-in zoom controls; the later
            // setDisplayZoomControls(false) hides their on-screen buttons and leaves pinch zoom.
            if (zoomEnabled) {
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
            } else {
                webSettings.setSupportZoom(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(wideViewPort);
        webSettings.setDomStorageEnabled(domStorageEnabled);

        webSettings.setAllowFileAccess(false); // 禁用本地文件访问

        // The flag is inverted: loadImages true gives setBlockNetworkImage(false), so network
        // images load.
        webSettings.setBlockNetworkImage(!loadImages);
        webSettings.setDisplayZoomControls(false);

        // The field itself is overwritten, so on these devices a true from setHardwareLayer never
        // reaches the layer choice below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            hardwareLayer = false;
        }

        try {
            // With hardwareLayer false the view gets LAYER_TYPE_NONE; with true on API 16 or newer
            // it gets LAYER_TYPE_HARDWARE. Example: on API 27 the step above forces false, so NONE
            // is chosen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !hardwareLayer) {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && hardwareLayer) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Stops at the first interface whose removal fails
    private void removeJsInterfaces(WebView webView) {
        try {
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{56895, 76, 90, 94, 77, 92, 87, 125, 80, 71, 117, 94, 73, 94, 125, 77, 86, 91, 88, 90, 96}));
        } catch (Throwable e) {
            LogUtils.logError(e.toString());
            return;
        }

        try {
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{26862, 143, 141, 141, 139, 157, 157, 135, 140, 135, 130, 135, 154, 151}));
        } catch (Throwable e) {
            LogUtils.logError(e.toString());
            return;
        }

        try {
            // Nothing follows this removal, so its failure is only logged.
            webView.removeJavascriptInterface(decrypt_string.decrypt(new int[]{44078, 79, 77, 77, 75, 93, 93, 71, 76, 71, 66, 71, 90, 87, 122, 92, 79, 88, 75, 92, 93, 79, 66}));
        } catch (Throwable e) {
            LogUtils.logError(e.toString());
        }

    }

    private void disableMediaGesture(WebSettings settings) {
        try {
            // setMediaPlaybackRequiresUserGesture exists from API 17, hence the check; false lets
            // media start without a user tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
        } catch (Throwable e) {
            LogUtils.logError(e.toString());
        }

    }

    /**
     * Returns null when either argument is empty, when content equals one fixed string, or when
     * base lacks the placeholder. Otherwise the placeholder is replaced by content and the result
     * is wrapped between a fixed prefix and suffix. Example: a non-empty base with empty content
     * returns null before any string work.
     */
    public static String replacePlaceholder(String base, String content) {
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(content)) {
            return null;
        }

        if (decrypt_string.decrypt(new int[]{43785, 57}).equals(content)) {
            return null;
        }

        String placeholder = decrypt_string.decrypt(new int[]{58828, 183, 183, 173, 168, 147, 165, 168, 177, 177});
        if (base.contains(placeholder)) {
            // String.replace substitutes every occurrence of the placeholder, not only the first.
            base = base.replace(placeholder, content);
            base = decrypt_string.decrypt(new int[]{19505, 91, 80, 71, 80, 66, 82, 67, 88, 65, 69, 11, 25, 87, 68, 95, 82, 69, 88, 94, 95, 17, 25, 24, 17, 74, 17, 17, 17, 17, 71, 80, 67, 17, 123, 98, 110, 112, 114, 101, 125, 126, 118, 110, 100, 99, 125, 17, 12, 17, 22}) + base + decrypt_string.decrypt(new int[]{8614, 129, 157, 134, 134, 134, 134, 208, 199, 212, 134, 206, 195, 199, 194, 134, 155, 134, 194, 201, 197, 211, 203, 195, 200, 210, 136, 193, 195, 210, 227, 202, 195, 203, 195, 200, 210, 213, 228, 223, 242, 199, 193, 232, 199, 203, 195, 142, 129, 206, 195, 199, 194, 129, 143, 253, 150, 251, 157, 134, 134, 134, 134, 208, 199, 212, 134, 213, 197, 212, 207, 214, 210, 134, 155, 134, 194, 201, 197, 211, 203, 195, 200, 210, 136, 197, 212, 195, 199, 210, 195, 227, 202, 195, 203, 195, 200, 210, 142, 129, 213, 197, 212, 207, 214, 210, 129, 143, 157, 134, 134, 134, 134, 213, 197, 212, 207, 214, 210, 136, 210, 223, 214, 195, 134, 155, 134, 129, 210, 195, 222, 210, 137, 204, 199, 208, 199, 213, 197, 212, 207, 214, 210, 129, 157, 134, 134, 134, 134, 213, 197, 212, 207, 214, 210, 136, 213, 212, 197, 134, 155, 134, 236, 245, 249, 231, 229, 242, 234, 233, 225, 249, 243, 244, 234, 157, 134, 134, 134, 134, 206, 195, 199, 194, 136, 199, 214, 214, 195, 200, 194, 229, 206, 207, 202, 194, 142, 213, 197, 212, 207, 214, 210, 143, 157, 219, 143, 142, 143, 157});

            return base;
        }

        return null;
    }

}
