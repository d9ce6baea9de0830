package com.qq.e.comm.plugin.action.handler;

import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.webview.AdWebView;

/** A bridge action that a page calls by name; it answers through the web view's bridge. */
public abstract class AbstractAction {
    /** The method name the page calls this action by. */
    public abstract String getActionName();

    public abstract void handle(AdWebView webView, ActionRequest request);
}
