package com.qq.e.comm.plugin.webview;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.comm.plugin.action.model.ActionData;
import com.qq.e.comm.plugin.urlaction.ActionHandler;

/** The ad web view as the JS bridge, action handlers and pages use it (ExtendedWebView). */
public interface AdWebView {
    View getView();

    WebView getWebView();

    Context getContext();

    /** The JS bridge's handler of the page's actions. */
    ActionHandler getBridge();

    void loadUrl(String url);

    void evaluate(String script);

    void evaluate(String script, ValueCallback<String> callback);

    /** Hands an action of the page to the view's observers. */
    void notifyObservers(ActionData actionData);

    /** The client of the page's loading (a WebPageBase hands it on as page callbacks). */
    void setClient(WebViewClient client);

    /** The listener of the page's progress, title, errors and file choosers. */
    void setChromeListener(ChromeResultListener listener);

    /** The listener told when an opened page has finished loading, or null. */
    WebViewWrapper.LoadListener getLoadListener();

    /** Keeps the page's gestures from being taken by scrolling parents (an ad that reacts to touch). */
    void setAdTouchable(boolean touchable);

    boolean canGoBack();

    void goBack();

    void destroy();
}
