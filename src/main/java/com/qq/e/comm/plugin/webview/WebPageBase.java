package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.comm.plugin.ad.AdData;

/**
 * A web page's client and page listener in one: the web view's page callbacks are handed on as the
 * page listener's, which do nothing here; pages override the ones they need.
 */
public class WebPageBase extends WebViewClient implements ChromeResultListener {
    private final UrlOpener urlOpener = new UrlOpener();
    private final ChromeResultListener pageListener;

    public WebPageBase() {
        this.pageListener = this;
    }

    /** The client of a page whose listener is another object: the page callbacks go to it. */
    public WebPageBase(ChromeResultListener pageListener) {
        this.pageListener = pageListener;
    }

    /** The ad whose page this is: the opener reports each link it opens under it. */
    protected void setAdData(AdData ad) {
        urlOpener.setAdData(ad);
    }

    /** A link that is no web page opens outside the web view (UrlOpener); web pages load in it. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return urlOpener.openUrl(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageListener.onPageStarted(url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageListener.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        pageListener.onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onProgress(int newProgress) {
    }

    @Override
    public void onTitle(String title) {
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public boolean onFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent) {
        return false;
    }

    @Override
    public void onFileChooserIntent(ValueCallback<Uri> uploadMsg, Intent intent) {
    }
}
