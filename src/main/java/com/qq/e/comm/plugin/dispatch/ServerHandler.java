package com.qq.e.comm.plugin.dispatch;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdErrorInfo;
import com.qq.e.comm.plugin.download.confirm.AdRequest;
import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest.HttpMethod;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network.TaskExecutor;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the click to the ad's click-through server and leaves its answer (a ResultFuture) on the
 * request for the handlers after it; it never ends the chain itself.
 */
class ServerHandler implements AdHandler {
    private String clickUrl;

    @Override
    public boolean isEnabled(AdLoadInfo loadInfo) {
        return loadInfo.adInfo != null && !TextUtils.isEmpty(loadInfo.adInfo.getClickUrl());
    }

    @Override
    public boolean handle(AdLoadInfo loadInfo, AdRequest confirm) {
        clickUrl = loadInfo.adInfo.getClickUrl();
        HttpRequest request = new BytesRequest(clickUrl, HttpMethod.GET, null);
        request.setTimeout(loadInfo.timeoutSeconds * 1000);
        request.setFollowRedirects(false);
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("posId", loadInfo.posId);
        extras.put("traceId", loadInfo.traceId);
        request.setExtras(extras);
        loadInfo.serverResult = new ResultFuture(this, TaskExecutor.getInstance().submit(request), loadInfo, request);
        return false;
    }

    /**
     * The server's answer: its status code with the JSON body's texts; a redirect's location is the
     * answer's URL. A body that is not JSON gives the code alone.
     */
    AdErrorInfo parse(HttpResponse response, AdLoadInfo loadInfo) {
        int code = response.getStatusCode();
        JSONObject json = new JSONObject();
        try {
            if (NetworkUtil.isRedirectCode(code)) {
                json.put(decrypt_string.decrypt(new int[]{31318, 48, 59, 53, 38, 62, 57, 56, 51}), response.getHeader("Location"));
                return new AdErrorInfo(code, json);
            }
            String body = response.getBodyString();
            if (!TextUtils.isEmpty(body)) {
                json = new JSONObject(body);
            }
            return new AdErrorInfo(code, json);
        } catch (Exception e) {
            return new AdErrorInfo(code);
        }
    }

    /** ResultFuture's calls under the names it makes them. */
    static AdErrorInfo access$13400(ServerHandler handler, HttpResponse response, AdLoadInfo loadInfo) {
        return handler.parse(response, loadInfo);
    }

    static String access$13500(ServerHandler handler) {
        return handler.clickUrl;
    }
}
