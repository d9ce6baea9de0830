package com.bytedance.sdk.component.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.utils.JsonEngine;

/**
 * The SDK's web view: a WebView in a frame that can keep touches from reaching the page (while the
 * page asks so) and reload the page.
 */
public class SSWebView extends FrameLayout implements JsonEngine {
    /** Hears whether the page in a web view is ready for its ad (its scripts may run). */
    public interface ReadyListener {
        void onReady(boolean ready);
    }

    private final WebView webView;
    private volatile boolean preventTouchEvent;

    public SSWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public View getView() {
        return this;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    /** While true, touches stop at this frame and the page gets none. */
    public void setIsPreventTouchEvent(boolean prevent) {
        this.preventTouchEvent = prevent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return preventTouchEvent || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return preventTouchEvent || super.onTouchEvent(event);
    }

    public void refresh() {
        webView.reload();
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    /** Clears the page so the web view can be pooled for the next ad. */
    public void reset() {
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        preventTouchEvent = false;
    }

    /** Releases the web view for good. */
    public void destroy() {
        removeView(webView);
        webView.destroy();
    }

    /** Readies a (possibly pooled) web view for a page: shown, scripts on, touches let through. */
    public void prepare() {
        setVisibility(VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        preventTouchEvent = false;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /** The SDK's handlers hand the page's web view a state (1: the app's key, 2: the network); nothing reads it, so it is not kept. */
    public void updateState(int type, String value) {
    }

    /** The page triggered its action: the frame is clicked, so its click listener (the ad's click) runs. */
    public void onActionTriggered() {
        performClick();
    }
}
