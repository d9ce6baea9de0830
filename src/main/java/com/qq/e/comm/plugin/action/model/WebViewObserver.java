package com.qq.e.comm.plugin.action.model;

/** Told of each action a page's web view hands on (ExtendedWebView.notifyObservers). */
public interface WebViewObserver {
    void onAction(ActionData actionData);
}
