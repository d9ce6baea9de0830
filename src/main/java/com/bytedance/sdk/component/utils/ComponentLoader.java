package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Warms up a component ahead of the ads that need it (type 1: the WebView engine, loaded once with
 * a blank page); run on the main thread.
 */
public class ComponentLoader {
    public interface Callback {
        void onLoaded();
    }

    private final Context context;
    private final int type;
    private WebView webView;

    public ComponentLoader(Context context, int type, Object config) {
        this.context = context;
        this.type = type;
    }

    /** Creates the component; false when it can't be created here. */
    public boolean init() {
        if (type != 1 || context == null) {
            return false;
        }
        try {
            webView = new WebView(context);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Loads the component; the callback hears when it is loaded. */
    public void start(final Callback callback) {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        });
        webView.loadUrl("about:blank");
    }

    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
