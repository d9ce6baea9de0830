/*
 * Sends a cache-enabled request first to an alternate URL that DomainManager builds from the
 * rewritten request URL, and falls back to the rest of the handler chain through holder.proceed
 * when that attempt throws or returns a status its mode does not accept. The mode value from the
 * request extras picks which statuses count as success. The same rule judges both the direct
 * attempt and the fallback result. A direct attempt that succeeds resets DomainManager's fail
 * count. A fallback that succeeds after the direct attempt did not increments that count. Direct
 * attempts go through requestUrl, which sets up the connection with applyHeaders and then
 * applyMethod before handing it to request.fetch.
 */
package com.qq.e.comm.plugin.http;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.HttpHeaders;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.e.comm.plugin.cache3.DomainManager;
import com.qq.e.comm.plugin.cache3.NetworkProber;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class CacheFallbackHandler implements HttpClient {

    /**
     * Debug lines from this handler are logged under NetworkProber's simple class name, not this
     * class's.
     */
    private static final String logTag = NetworkProber.class.getSimpleName();

    /**
     * Opens a fresh connection to urlStr but takes headers, timeouts, method and body from
     * request, so only the target URL differs from the original request. On any exception the
     * connection is disconnected and the exception is rethrown for execute to catch.
     */
    private HttpResponse requestUrl(String urlStr, HttpRequest request)
            throws Exception {
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // Headers and timeouts must be set before applyMethod, because writing a POST body or
            // following redirects connects, and HttpURLConnection rejects request properties once
            // connected. Both helpers may return a different connection, so each result is
            // reassigned.
            conn = applyHeaders(request, conn);
            conn = applyMethod(request, url, conn);
            return request.fetch(conn);
        } catch (Exception e) {
            conn.disconnect();
            throw e;
        }
    }

    /**
     * Copies every read-only request header onto the connection, then forces the User-Agent and
     * fills in timeouts, returning the same connection it was given.
     */
    private HttpURLConnection applyHeaders(HttpRequest request,
            HttpURLConnection connection) {
        Map<String, String> header = request.getReadOnlyHeaders();
        Iterator<String> keys = header.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = header.get(key);
            connection.setRequestProperty(key, value);
        }
        // Set after the copy loop, so this User-Agent replaces any User-Agent value the request
        // headers carried.
        connection.setRequestProperty(HttpHeaders.getUserAgentKey(),
                HttpHeaders.getUserAgent());
        // HttpURLConnection treats 0 as no timeout, so a request value of 0 or below becomes 30000
        // ms here rather than being passed through; the read timeout below follows the same rule.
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
        return connection;
    }

    /**
     * Only GET and POST change the connection; any other method returns it as given.
     */
    private HttpURLConnection applyMethod(HttpRequest request, URL url,
            HttpURLConnection conn) throws Exception {
        switch (request.getMethod()) {
            case GET:
                Logger.log(url.toString(), new Object[0]);
                boolean isFollowRedirects = request.isFollowRedirects();
                conn.setInstanceFollowRedirects(isFollowRedirects);
                if (isFollowRedirects) {

                    // When redirects are followed, NetworkUtil.followRedirects returns the
                    // connection to use, which replaces conn and is what the caller fetches from.
                    conn = NetworkUtil.followRedirects(conn);
                }
                break;
            case POST:
                conn.setDoOutput(true);
                if (request.isChunked()) {
                    // A chunk length of 0 makes HttpURLConnection use its default chunk size.
                    conn.setChunkedStreamingMode(0);
                }
                byte[] requestBody = request.getBody();
                // A null or empty body writes nothing, so the POST is sent with no body. The
                // stream is closed in the finally block even if the write fails.
                if (requestBody != null && requestBody.length > 0) {
                    BufferedOutputStream os = new BufferedOutputStream(
                            conn.getOutputStream());
                    try {
                        os.write(requestBody);
                        os.flush();
                    } finally {
                        os.close();
                    }
                }
                break;
        }
        return conn;
    }

    /**
     * Each mode branch follows the same path: get a replacement URL, try it directly, and on a
     * non-success status or exception run the chain and adjust the fail count.
     */
    @Override
    public HttpResponse execute(HttpRequestHolder holder) throws Exception {
        HttpRequest request = holder.getRequest();
        // Requests not marked for cache use skip this handler entirely.
        if (!request.isUseCache()) {
            return holder.proceed(request);
        }
        Map<String, String> customParams = request.getExtras();
        if (customParams != null) {
            Logger.debug(logTag, decrypt_string.decrypt(new int[]{55877,48,54,32,101,12,4,22,101,32,61,53,101,45,42,54,49}));
            String mode = customParams
                    .get(decrypt_string.decrypt(new int[]{57250,235,227,241,253,240,231,243,253,246,251,242,231}));
            String url = request.getUrl();
            // A missing mode or empty URL falls through to the plain holder.proceed at the end.
            if (mode != null && !TextUtils.isEmpty(url)) {
                // The replacement host is applied to the rewritten URL, not to the raw request
                // URL.
                String baseUrl = UrlRewriter.rewrite(request.getUrl(), 1);
                String strictMode = decrypt_string.decrypt(new int[]{37208,53,49});
                String noContentMode = decrypt_string.decrypt(new int[]{3622,80});
                String redirectMode = decrypt_string.decrypt(new int[]{58776,251});
                if (mode.equals(redirectMode)) {
                    // Success also covers a redirect response when redirects are not followed
                    Pair<Boolean, String> replaced = DomainManager.getInstance()
                            .replaceHostPrefix(baseUrl, redirectMode);
                    Logger.debug(logTag, decrypt_string.decrypt(new int[]{42993,184,176,162,209,146,209,148,137,129,209,153,158,130,133,209}) + replaced);
                    // If DomainManager reports no replacement or returns an empty URL, the branch
                    // ends and the request goes through the chain unchanged.
                    if (replaced.first && !TextUtils.isEmpty(replaced.second)) {
                        try {
                            HttpResponse res = requestUrl(replaced.second, request);
                            // A null response keeps statusCode at 0, which no mode treats as
                            // success.
                            int statusCode = 0;
                            if (res != null) {
                                statusCode = res.getStatusCode();
                            }
                            // && binds tighter than ||, so this reads 200 or (a redirect code
                            // while redirects are not followed). For example, 302 counts only when
                            // isFollowRedirects() is false.
                            if (statusCode == 200
                                    || NetworkUtil.isRedirectCode(statusCode)
                                            && !request.isFollowRedirects()) {
                                DomainManager.getInstance().resetFailCount();
                                return res;
                            }
                        } catch (Exception e) {
                            // Swallowing the exception lets the code below retry the request
                            // through the chain.
                            Logger.debug(logTag, decrypt_string.decrypt(new int[]{55077,70,23,5,64,31,5}) + e);
                        }
                        Logger.debug(logTag, decrypt_string.decrypt(new int[]{63665,210,131,145,194,197,208,195,197,145,213,222,198,223,214,195,208,213,212}));
                        HttpResponse res = holder.proceed(request);
                        int statusCode = 0;
                        if (res != null) {
                            statusCode = res.getStatusCode();
                        }
                        if (statusCode == 200
                                || NetworkUtil.isRedirectCode(statusCode)
                                        && !request.isFollowRedirects()) {
                            // The chain succeeded where the alternate URL did not, so the
                            // alternate URL's failure is counted. The chain's response is returned
                            // whatever its status.
                            DomainManager.getInstance().incrementFailCount();
                        }
                        return res;
                    }
                } else if (mode.equals(noContentMode)) {
                    // Success is 200 or 204
                    Pair<Boolean, String> replaced = DomainManager.getInstance()
                            .replaceHostPrefix(baseUrl, noContentMode);
                    Logger.debug(logTag, decrypt_string.decrypt(new int[]{34845,84,92,78,61,107,61,120,101,109,61,117,114,110,105,61}) + replaced);
                    if (replaced.first && !TextUtils.isEmpty(replaced.second)) {
                        try {
                            HttpResponse res = requestUrl(replaced.second, request);
                            int statusCode = 0;
                            if (res != null) {
                                statusCode = res.getStatusCode();
                            }
                            // In this branch 204 is accepted as well as 200, so an empty-bodied
                            // response does not trigger the fallback.
                            if (statusCode == 200 || statusCode == 204) {
                                DomainManager.getInstance().resetFailCount();
                                return res;
                            }
                        } catch (Exception e) {
                            Logger.debug(logTag, decrypt_string.decrypt(new int[]{17737,63,123,105,44,115,105}) + e);
                        }
                        Logger.debug(logTag, decrypt_string.decrypt(new int[]{58556,202,142,156,207,200,221,206,200,156,216,211,203,210,219,206,221,216,217}));
                        HttpResponse res = holder.proceed(request);
                        int statusCode = 0;
                        if (res != null) {
                            statusCode = res.getStatusCode();
                        }
                        if (statusCode == 200 || statusCode == 204) {
                            DomainManager.getInstance().incrementFailCount();
                        }
                        return res;
                    }
                } else if (mode.equals(strictMode)) {
                    // Only 200 counts as success
                    Pair<Boolean, String> replaced = DomainManager.getInstance()
                            .replaceHostPrefix(baseUrl, strictMode);
                    Logger.debug(logTag, decrypt_string.decrypt(new int[]{52479,182,190,172,223,146,150,223,154,135,143,223,151,144,140,139,223}) + replaced);
                    if (replaced.first && !TextUtils.isEmpty(replaced.second)) {
                        try {
                            HttpResponse res = requestUrl(replaced.second, request);
                            int statusCode = 0;
                            if (res != null) {
                                statusCode = res.getStatusCode();
                            }
                            // In this branch any status other than 200, including 204 and
                            // redirects, sends the request to the chain.
                            if (statusCode == 200) {
                                DomainManager.getInstance().resetFailCount();
                                return res;
                            }
                        } catch (Exception e) {
                            Logger.debug(logTag, decrypt_string.decrypt(new int[]{39449,116,112,57,124,35,57}) + e);
                        }
                        Logger.debug(logTag, decrypt_string.decrypt(new int[]{21997,128,132,205,158,153,140,159,153,205,137,130,154,131,138,159,140,137,136}));
                        HttpResponse res = holder.proceed(request);
                        int statusCode = 0;
                        if (res != null) {
                            statusCode = res.getStatusCode();
                        }
                        if (statusCode == 200) {
                            DomainManager.getInstance().incrementFailCount();
                        }
                        return res;
                    }
                }

            }
        }
        // Reached when extras are null, the mode or URL is missing, or the mode matches none of
        // the three branches.
        return holder.proceed(request);
    }
}
