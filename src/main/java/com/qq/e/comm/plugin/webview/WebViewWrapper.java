package com.qq.e.comm.plugin.webview;

/** The ad web view's holder's callbacks. */
public final class WebViewWrapper {
    private WebViewWrapper() {
    }

    /** Told each time the web view has been laid out. */
    public interface LayoutListener {
        void onLayout();
    }

    /** Told when a page the view opened has finished loading. */
    public interface LoadListener {
        void onLoadFinished();
    }
}
