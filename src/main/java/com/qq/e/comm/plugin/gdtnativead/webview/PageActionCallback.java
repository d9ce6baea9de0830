package com.qq.e.comm.plugin.gdtnativead.webview;

import android.text.TextUtils;

import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;
import com.qq.e.comm.plugin.webview.AdWebView;

import org.json.JSONObject;

/**
 * The landing page's own bridge requests: "close" closes the page, any other method is an action
 * of the ad (its "url" parameter, or the ad's landing page) on the web view.
 */
class PageActionCallback extends ActionProcessor {
    private final AdData adData;
    private final PageViewEvents.Listener listener;

    PageActionCallback(AdData adData, PageViewEvents.Listener listener) {
        this.adData = adData;
        this.listener = listener;
    }

    @Override
    public Result<String> handle(AdWebView webView, ActionRequest request) {
        if ("close".equals(request.getMethod())) {
            listener.onClose();
        } else {
            JSONObject params = request.getParams();
            String url = params == null ? null : params.optString("url", null);
            if (TextUtils.isEmpty(url) && adData != null) {
                url = adData.getWebUrl();
            }
            listener.onAction(webView == null ? null : webView.getView(), url);
        }
        return new Result<>(null);
    }
}
