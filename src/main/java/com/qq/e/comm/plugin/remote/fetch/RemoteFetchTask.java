package com.qq.e.comm.plugin.remote.fetch;

import android.text.TextUtils;

import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.plugin.network.TaskExecutor;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.webview.AdWebView;

import java.io.IOException;

/**
 * Fetches a URL for the page (the bridge request's target) and answers the page: the response
 * body on HTTP 200, else a failure with the status or network error code.
 */
public class RemoteFetchTask {

    public void execute(final AdWebView webView, final ActionRequest request) {
        String url = request.getTarget();
        if (TextUtils.isEmpty(url)) {
            post(webView, new ActionEvent(request, ActionEvent.EventType.PARAM_ERROR, null));
            return;
        }
        TaskExecutor.getInstance().execute(new BytesRequest(url, HttpRequest.HttpMethod.GET, null),
                RequestPriority.NORMAL, new NetworkErrorHandler() {
                    @Override
                    public void onResponse(HttpRequest httpRequest, HttpResponse response) {
                        int status = response == null ? 0 : response.getStatusCode();
                        if (status != 200) {
                            post(webView, new ActionEvent(request, ActionEvent.EventType.FAILURE, null, status));
                            return;
                        }
                        try {
                            post(webView, new ActionEvent(request, ActionEvent.EventType.SUCCESS, response.getBodyString()));
                        } catch (IOException e) {
                            post(webView, new ActionEvent(request, ActionEvent.EventType.ERROR, e.getMessage()));
                        }
                    }

                    @Override
                    public void onError(HttpRequest httpRequest, int code, Exception exp) {
                        post(webView, new ActionEvent(request, ActionEvent.EventType.FAILURE, null, code));
                    }
                });
    }

    private static void post(AdWebView webView, ActionEvent event) {
        if (webView != null && webView.getBridge() != null) {
            webView.getBridge().postEvent(event);
        }
    }
}
