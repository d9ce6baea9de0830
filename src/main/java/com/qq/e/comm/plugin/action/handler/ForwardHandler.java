/*
 * Handles a web-view action request by starting a remote fetch task with the view and request when
 * the method matches one name, and returns an empty result either way.
 */
package com.qq.e.comm.plugin.action.handler;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.remote.fetch.RemoteFetchTask;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;

public class ForwardHandler extends ActionProcessor {
    @Override
    public Result<String> handle(AdWebView webView, ActionRequest request) {
        String method = request.getMethod();
        // Any other method name does nothing.
        if (method.equals(decrypt_string.decrypt(new int[]{63035, 73, 94, 74, 78, 94, 72, 79, 121, 66, 120, 94, 87, 87,
                78, 87, 90, 73, 117, 94, 79, 76, 84, 73, 80}))) {
            new RemoteFetchTask().execute(webView, request);
        }
        // The returned value is always null, whether or not the fetch task was started.
        return new Result<>(null);
    }
}
