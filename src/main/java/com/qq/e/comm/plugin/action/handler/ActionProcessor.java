package com.qq.e.comm.plugin.action.handler;

import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;
import com.qq.e.comm.plugin.webview.AdWebView;

/** Handles the bridge requests of one scope (protocol version) and gives a result at once. */
public abstract class ActionProcessor {
    public abstract Result<String> handle(AdWebView webView, ActionRequest request);
}
