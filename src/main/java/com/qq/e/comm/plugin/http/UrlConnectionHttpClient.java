package com.qq.e.comm.plugin.http;

import android.net.Network;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.HttpHeaders;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.network2.NetworkManager;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class UrlConnectionHttpClient implements HttpClient {
    private boolean networkBound = false;

    /**
     * Copies the request headers and then sets timeouts. A timeout of zero or less falls back to
     * 30000 ms, so a connection here never waits indefinitely.
     */
    private HttpURLConnection applyRequestConfig(HttpRequest request, HttpURLConnection conn) {
        Map<String, String> headers = request.getReadOnlyHeaders();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // Set after the request headers, so this value replaces any user-agent header the request
        // supplied under the same key.
        conn.setRequestProperty(HttpHeaders.getUserAgentKey(), HttpHeaders.getUserAgent());
        if (request.getConnectTimeout() > 0) {
            conn.setConnectTimeout(request.getConnectTimeout());
        } else {
            conn.setConnectTimeout(30000);
        }
        if (request.getReadTimeout() > 0) {
            conn.setReadTimeout(request.getReadTimeout());
        } else {
            conn.setReadTimeout(30000);
        }
        return conn;
    }

    /**
     * Must run after applyRequestConfig. getOutputStream connects, and headers or timeouts set
     * after that point no longer apply.
     */
    private HttpURLConnection applyMethod(HttpRequest request, URL url, HttpURLConnection conn)
            throws Exception {
        switch (request.getMethod()) {
            case POST:
                conn.setDoOutput(true);
                if (request.isChunkedStreaming()) {
                    // A chunk length of 0 lets HttpURLConnection pick its default chunk size.
                    conn.setChunkedStreamingMode(0);
                }
                byte[] bytesBody = request.getBody();
                // doOutput is already set, but a null or empty body writes nothing.
                if (bytesBody != null && bytesBody.length > 0) {
                    OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                    try {
                        os.write(bytesBody);
                        os.flush();
                    } finally {
                        os.close();
                    }
                }
                break;
            case GET:
                Logger.debug(url.toString(), new Object[0]);
                boolean followRedirect = request.isFollowRedirects();
                conn.setInstanceFollowRedirects(followRedirect);
                if (followRedirect) {
                    // networkBound is reset at the start of each execute, so only redirects of a
                    // request bound to cellular use the cellular network.
                    if (networkBound) {
                        // The returned connection replaces conn, so the steps that follow use it.
                        conn = NetworkUtil
                                .followRedirects(conn, NetworkManager.getInstance().getCellularNetwork());
                    } else {
                        conn = NetworkUtil.followRedirects(conn);
                    }
                }
                break;
            default:
                break;
        }
        return conn;
    }

    /**
     * Returns true only when both extra params are non-empty, the state parses as an int other
     * than 2, and the type equals the fixed value. A parse failure counts as false.
     */
    private boolean isNetworkBindingRequired(HttpRequest request) {
        if (request == null) {
            return false;
        }
        Map<String, String> params = request.getExtras();
        if (params == null) {
            return false;
        }
        String bindingTypeKey = decrypt_string.decrypt(new int[]{29015, 25, 18, 3, 8, 4, 3, 5, 22, 3, 18, 16, 14});
        String bindingStateKey = decrypt_string.decrypt(new int[]{63671, 244, 226, 229, 229, 242, 249, 227, 232, 249,
                242, 227});
        if (TextUtils.isEmpty(params.get(bindingTypeKey))
                || TextUtils.isEmpty(params.get(bindingStateKey))) {
            return false;
        }
        try {
            String bindingTypeValue = params.get(bindingTypeKey);
            int bindingStateValue = Integer.parseInt(params.get(bindingStateKey));
            if (!TextUtils.equals(bindingTypeValue, decrypt_string.decrypt(new int[]{4094, 207}))
                    || bindingStateValue == 2) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            Logger.debug(NetworkManager.TAG, decrypt_string.decrypt(new int[]{47419, 85, 94, 94, 95, 27, 78, 72, 94,
                    27, 86, 84, 89, 82, 87, 94, 27, 85, 94, 79, 76, 84, 73, 80}));
        } catch (Exception e) {
            // a failed log call does not change the result
        }
        return true;
    }

    @Override
    public HttpResponse execute(HttpRequestHolder requestHolder) throws Exception {
        HttpRequest request = requestHolder.getRequest();
        URL url = new URL(UrlRewriter.rewrite(request.getUrl(), 1));
        HttpURLConnection conn = null;
        networkBound = false;
        if (isNetworkBindingRequired(request)) {
            Logger.debug(NetworkManager.TAG,
                    decrypt_string.decrypt(new int[]{53131, 249, 238, 250, 254, 238, 248, 255, 171, 226, 229, 255, 238,
                    249, 232, 238, 251, 255, 228, 249, 171, 230, 238, 238, 255, 171, 254, 248, 238, 171, 239, 254, 234,
                    231, 171, 229, 238, 255, 252, 228, 249, 224}));
            Network cellularNetwork =  NetworkManager.getInstance().getCellularNetwork();
            // Network.openConnection needs API 21. Without a cellular network or on older
            // releases, conn stays null and the default connection below is used.
            if (cellularNetwork == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Logger.debug(NetworkManager.TAG,
                        decrypt_string.decrypt(new int[]{9556, 57, 59, 54, 61, 56, 49, 116, 58, 49, 32, 35, 59, 38, 63,
                        116, 61, 58, 34, 53, 56, 61, 48}));
            } else {
                conn = (HttpURLConnection) cellularNetwork.openConnection(url);
                networkBound = true;
                Logger.debug(NetworkManager.TAG,
                        decrypt_string.decrypt(new int[]{51885, 216, 222, 200, 141, 192, 194, 207, 196, 193, 200, 141,
                        195, 200, 217, 218, 194, 223, 198, 141, 194, 221, 200, 195, 141, 216, 223, 193, 206, 194, 195,
                        195, 200, 206, 217, 196, 194, 195}));
            }
        }
        boolean connectionChecked = false;
        if (conn == null) {
            conn = (HttpURLConnection) url.openConnection();
            if (request.needsConnectionCheck()) {
                // A null pair keeps the original connection unchecked. A pair holding a null
                // connection makes execute return null instead of a response.
                Pair<HttpURLConnection, Boolean> headRequestResult = NetworkUtil.getConnectionResult(conn, url);
                if (headRequestResult != null) {
                    conn = (HttpURLConnection) headRequestResult.first;
                    connectionChecked = headRequestResult.second;
                    if (conn == null) {
                        return null;
                    }
                }
            }
        }
        // The order matters: configuration first, then the method, whose POST write connects, then
        // the response.
        HttpResponse response;
        try {
            conn = applyRequestConfig(request, conn);
            conn = applyMethod(request, url, conn);
            response = request.fetch(conn);
        } catch (Exception e) {
            conn.disconnect();
            throw e;
        }
        // Skipped when the connection was already checked above or is bound to cellular.
        if (!connectionChecked && !networkBound) {
            NetworkUtil.reportConnection(conn, url);
        }
        if (response != null && networkBound) {
            Logger.debug(NetworkManager.TAG,
                    decrypt_string.decrypt(new int[]{40471, 98, 100, 114, 55, 122, 120, 117, 126, 123, 114, 55, 121,
                    114, 99, 96, 120, 101, 124, 55, 101, 114, 100, 103, 120, 121, 100, 114, 55})
                    + response.getStatusCode());
        }
        return response;
    }

}
