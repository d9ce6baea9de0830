/*
 * Runs a cache-enabled request directly over HttpURLConnection when the request extras carry a key
 * for which NetworkManager has a positive timeout pair, and otherwise passes it down the chain.
 * tryApplyCache stores that key and pair in instance fields, which applyHeaders reads later, so
 * tryApplyCache must run first in each execute. If the direct attempt throws, its connection is
 * disconnected and the request goes to holder.proceed.
 */
package com.qq.e.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.HttpHeaders;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network2.NetworkManager;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class TimedRequestHandler implements HttpClient {

    private static final String logTag = NetworkManager.class.getSimpleName();
    /**
     * Filled by tryApplyCache; applyHeaders overrides the timeouts only while this key is
     * non-empty.
     */
    private String cacheKey;
    /**
     * Pair of positive millisecond values from NetworkManager, read as a connect timeout and an
     * upper bound used to derive the read timeout.
     */
    private Pair<Integer, Integer> timeoutRange;

    private HttpURLConnection applyHeaders(HttpRequest request,
            HttpURLConnection connection) {
        Map<String, String> header = request.getReadOnlyHeaders();
        Iterator<String> keys = header.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = header.get(key);
            connection.setRequestProperty(key, value);
        }
        connection.setRequestProperty(HttpHeaders.getUserAgentKey(),
                HttpHeaders.getUserAgent());
        if (request.getConnectTimeout() > 0) {
            connection.setConnectTimeout(request.getConnectTimeout());
        } else {
            connection.setConnectTimeout(30000);
        }
        if (request.getReadTimeout() > 0) {
            connection.setReadTimeout(request.getReadTimeout());
        } else {
            connection.setReadTimeout(30000);
        }

        // For example, a pair of (3000, 8000) gives a 3000 ms connect timeout and an 8000 - 3000 =
        // 5000 ms read timeout. A pair of (5000, 4000) gives a difference of -1000, so the read
        // timeout falls back to 5000.
        if (!TextUtils.isEmpty(cacheKey) && timeoutRange != null && timeoutRange.first > 0 && timeoutRange.second > 0) {

            connection.setConnectTimeout(timeoutRange.first);
            int dynamicReadTimeout = timeoutRange.second - timeoutRange.first;
            connection.setReadTimeout(dynamicReadTimeout > 0 ? dynamicReadTimeout : timeoutRange.first);
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{47837,174,184,169,253,169,180,176,184,178,168,169,253}) + timeoutRange.first + decrypt_string.decrypt(new int[]{47394,14,2}) + timeoutRange.second);
        }

        return connection;
    }

    /**
     * GET and POST are handled as in the fallback handler; other methods leave the connection
     * untouched.
     */
    private HttpURLConnection applyMethod(HttpRequest request, URL url,
            HttpURLConnection conn) throws Exception {
        switch (request.getMethod()) {
            case GET:
                Logger.log(url.toString(), new Object[0]);
                boolean isFollowRedirects = request.isFollowRedirects();
                conn.setInstanceFollowRedirects(isFollowRedirects);
                if (isFollowRedirects) {

                    conn = NetworkUtil.followRedirects(conn);
                }
                break;
            case POST:
                conn.setDoOutput(true);
                if (request.isChunked()) {
                    conn.setChunkedStreamingMode(0);
                }
                byte[] requestBody = request.getBody();
                if (requestBody != null && requestBody.length > 0) {
                    BufferedOutputStream os = new BufferedOutputStream(
                            conn.getOutputStream());
                    os.write(requestBody);
                    os.flush();
                    os.close();
                }
                break;
        }
        return conn;
    }

    /**
     * Returns true only when the extras hold a non-empty key and NetworkManager maps it to a pair
     * with both values positive. cacheKey and timeoutRange are assigned even when it returns
     * false.
     */
    private boolean tryApplyCache(HttpRequest request) {
        Map<String, String> customParams = request.getExtras();
        if (customParams != null) {
            cacheKey = customParams.get(decrypt_string.decrypt(new int[]{53193,135,140,157,150,154,157,155,136,157,140,142,144}));
            if (TextUtils.isEmpty(cacheKey)) {
                return false;
            }
            timeoutRange = NetworkManager.getInstance().getSizeRangeByKey(cacheKey);
            if (timeoutRange != null && timeoutRange.first > 0 && timeoutRange.second > 0) {
                Logger.debug(logTag, decrypt_string.decrypt(new int[]{47439,40,42,59,111,59,38,34,42,32,58,59,111}) + timeoutRange.first + decrypt_string.decrypt(new int[]{41894,138,134}) + timeoutRange.second);
                String networkType = String.valueOf(
                        NetworkManager.getInstance().getActiveNetworkType());
                // Writes the current network type as a string back into the request's extras map,
                // so the request carries it when fetched below.
                customParams.put(decrypt_string.decrypt(new int[]{5348,167,177,182,182,161,170,176,187,170,161,176}), networkType);
                return true;
            }
        }
        return false;
    }

    /**
     * Any failure before a response returns sends the same request down the chain, so callers get
     * the chain's result instead of the exception.
     */
    @Override
    public HttpResponse execute(HttpRequestHolder holder) throws Exception {
        HttpRequest request = holder.getRequest();
        if (!request.isUseCache()) {
            Logger.debug(NetworkManager.TAG, decrypt_string.decrypt(new int[]{14705,21,30,6,31,22,3,16,21,20,81,23,3,30,28,81,0,4,24,18}));
            return holder.proceed(request);
        }
        if (!tryApplyCache(request)) {
            return holder.proceed(request);
        }
        String url = request.getUrl();
        // The direct request uses the URL as rewritten by UrlRewriter, not the raw request URL.
        url = UrlRewriter.rewrite(url, 1);
        HttpURLConnection conn = null;
        try {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{62827,30,24,14,75}) + TimedRequestHandler.class.getSimpleName());
            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            boolean connectionReported = false;
            // NetworkUtil may swap in a different connection and tell whether it already reported
            // it. A pair holding a null connection ends the call with a null response and no
            // fallback.
            if (request.shouldResolveConnection()) {
                Pair<HttpURLConnection, Boolean> connectionPair =
                        NetworkUtil.getConnectionResult(conn, u);
                if (connectionPair != null) {
                    conn = connectionPair.first;
                    connectionReported = connectionPair.second;
                    if (conn == null) {
                        return null;
                    }
                }
            }
            conn = applyHeaders(request, conn);
            conn = applyMethod(request, u, conn);
            HttpResponse response = request.fetch(conn);
            // Reports the connection only if NetworkUtil did not already report it during
            // resolution.
            if (!connectionReported) {
                NetworkUtil.reportConnection(conn, u);
            }
            return response;
        } catch (Exception e) {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{52323,10,13,23,6,17,0,6,19,23,12,17,67,6,27,0,6,19,23,10,12,13,67}) + e);
            // conn stays null if the URL or connection could not be created, so disconnect is
            // guarded.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return holder.proceed(request);
    }
}
