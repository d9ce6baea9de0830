/*
 * Builds download connections. The URL passes through UrlRewriter, a user agent is picked from the
 * optional referer, and both timeouts are set. When rangeEnabled, a range property for start and
 * length is added. createConnection picks the method and wraps the unconnected result in an
 * HttpDownloadConnection.
 */
package com.qq.e.comm.plugin.download.range.connection;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.HttpHeaders;
import com.qq.e.comm.plugin.network.UrlRewriter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionFactory {

    private final int connectTimeout;
    private final int readTimeout;
    private final boolean rangeEnabled;
    private String referer;

    public ConnectionFactory(int connectTimeout, int readTimeout, boolean rangeEnabled) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.rangeEnabled = rangeEnabled;
    }

    /**
     * A negative start returns null, which the caller skips as empty. Otherwise the value holds
     * start, a separator and, for positive length, the inclusive last byte: start 100 and length
     * 50 give 149, while length 0 leaves the end open.
     */
    private String buildRangeHeader(long start, long length) {
        if (start >= 0) {
            String rangeProperty = decrypt_string.decrypt(new int[]{14919, 37, 62, 51, 34, 52, 122}) + start + decrypt_string.decrypt(new int[]{42229, 216});
            if (length > 0) {
                rangeProperty += start + length - 1;
            }
            return rangeProperty;
        }
        return null;
    }

    private HttpURLConnection openConnection4(String url, long start, long length) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(UrlRewriter.rewrite(url, 2)).openConnection();
        String userAgentKey;
        String userAgentValue;
        // A set referer without a fixed prefix gets a user agent built from it; otherwise the
        // default value is sent under the same key.
        if (referer != null && !referer.startsWith(decrypt_string.decrypt(new int[]{50615, 217, 194, 219, 219}))) {
            // rebuild user agent
            userAgentKey = HttpHeaders.getUserAgentKey();
            userAgentValue = HttpHeaders.buildUserAgent(referer);
        } else {
            userAgentKey = HttpHeaders.getUserAgentKey();
            userAgentValue = HttpHeaders.getUserAgent();
        }
        connection.setRequestProperty(userAgentKey, userAgentValue);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        if (rangeEnabled) {
            String rangeProperty = buildRangeHeader(start, length);
            if (!TextUtils.isEmpty(rangeProperty)) {
                connection.setRequestProperty(decrypt_string.decrypt(new int[]{52881, 195, 240, 255, 246, 244}), rangeProperty);
            }
        }
        return connection;
    }

    public HttpDownloadConnection createConnection(String url, long start, long length, boolean head) throws IOException {
        HttpURLConnection conn = openConnection4(url, start, length);
        conn.setRequestMethod(head ? decrypt_string.decrypt(new int[]{16191, 119, 122, 126, 123}) : "GET");
        // The wrapper starts with status 0 and no message.
        return new HttpDownloadConnection(conn, 0, null);
    }

    /**
     * Applies only to connections opened after this call.
     */
    public void setReferer(String referer) {
        this.referer = referer;
    }
}
