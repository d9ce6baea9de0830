package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * Warms up a component ahead of the ads that need it (type 1: the WebView engine, loaded by making
 * a web view); run on the main thread.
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

    /**
     * The callback hears that the component is loaded: the engine is up once init made its web
     * view. It hears it at once, as its caller waits on the thread a page load would report on.
     */
    public void start(final Callback callback) {
        if (webView != null && callback != null) {
            callback.onLoaded();
        }
    }

    public void release() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
