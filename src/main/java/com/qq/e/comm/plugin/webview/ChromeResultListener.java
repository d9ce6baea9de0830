package com.qq.e.comm.plugin.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;

/** Told of an ad page's loading, title, errors and file choosers (by the web view's clients). */
public interface ChromeResultListener {
    void onLoadStart();

    void onProgress(int newProgress);

    void onTitle(String title);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    boolean onFileChooser(ValueCallback<Uri[]> filePathCallback, Intent intent);

    void onFileChooserIntent(ValueCallback<Uri> uploadMsg, Intent intent);

    /** The page's URL changed (a redirect or in-page navigation). */
    default void onUrlChanged(String url) {
    }

    /** A message the page posted to the host. */
    default void onMessage(String message) {
    }
}
