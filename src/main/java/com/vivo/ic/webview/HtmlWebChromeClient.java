package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.vivo.ic.VLog;

/**
 * The library's chrome client: passes the page's console lines to the log.
 */
public class HtmlWebChromeClient extends WebChromeClient {
    public HtmlWebChromeClient(Context context) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        VLog.d("HtmlWebChromeClient", message.message());
        return true;
    }
}
