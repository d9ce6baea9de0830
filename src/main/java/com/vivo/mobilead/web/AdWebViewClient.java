package com.vivo.mobilead.web;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import com.vivo.ad.config.AdInfo;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.mobilead.unified.base.lightcomponent.AdWebView;

public class AdWebViewClient {
    public AdWebViewClient(Context arg0, NestedScrollWebView arg1, NestedScrollWebView arg2, boolean arg3, boolean arg4, AdInfo arg5) {
    }
    public AdWebViewClient(Context arg0, AdWebView arg1, AdWebView arg2, boolean arg3, boolean arg4, AdInfo arg5) {
    }
    public void onReceivedError(WebView arg0, int arg1, String arg2, String arg3) {
        
    }
    public void onPageFinished(WebView arg0, String arg1) {
        
    }
    public void onPageCommitVisible(WebView arg0, String arg1) {
        
    }
    public void onReceivedSslError(WebView arg0, SslErrorHandler arg1, Throwable arg2) {
        
    }
    public void onReceivedSslError(WebView arg0, SslErrorHandler arg1, SslError arg2) {
        
    }
}
