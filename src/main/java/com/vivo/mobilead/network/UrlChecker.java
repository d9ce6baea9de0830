/*
 * Checks whether a URL answers an HTTP GET. It returns false early when a context is available and
 * the network is unavailable. Otherwise it opens a connection with 10-second connect and read
 * timeouts and the configured user agent, and treats a response code from 200 to 399 as reachable.
 * Every exception is logged and leaves the result false, and the connection is disconnected in the
 * finally block.
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.util.AdConfig;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.StreamUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseRequest {
    /**
     * HTTPS connections are passed to HttpUtils.enableTls before use; plain HTTP connections are
     * returned unchanged.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof javax.net.ssl.HttpsURLConnection) {
            HttpUtils.enableTls((javax.net.ssl.HttpsURLConnection) connection);
        }
        return connection;
    }

    public boolean isReachable(String url) {
        String closeError = decrypt_string.decrypt(new int[]{13815, 147, 152, 165, 146, 134, 130, 146, 132, 131, 165, 146,
                135, 152, 133, 131, 215, 145, 158, 153, 150, 155, 155, 142, 215, 190, 184, 178, 143, 148, 146, 135,
                131, 158, 152, 153, 215, 146, 133, 133, 152, 133, 215});
        String tag = decrypt_string.decrypt(new int[]{58397, 79, 120, 109, 114, 111, 105, 120, 111, 72, 111, 113, 94,
                114, 115, 115, 120, 126, 105, 116, 114, 115});
        // With a null context the network check is skipped and the probe is attempted anyway.
        if (VivoAdHelper.from().getContext() != null && NetworkUtils.isNetworkUnavailable(VivoAdHelper.from().getContext())) {
            return false;
        }
        HttpURLConnection connection = null;
        boolean reachable = false;

        try {
            connection = openConnection(new URL(url));
            // Connect and read are each bounded at 10000 ms, so a silent host cannot hold the
            // calling thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // No request body is sent, and caching is off so the response reflects the server
            // rather than a local copy.
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty(decrypt_string.decrypt(new int[]{126, 43, 13, 27, 12, 83, 31, 25, 27, 16, 10}),
                    AdConfig.getInstance().getUserAgent());
            // getResponseCode sends the request and waits for the status line, so this is where
            // the timeouts and network errors surface.
            int code = connection.getResponseCode();
            VADLog.d(tag, decrypt_string.decrypt(new int[]{3159, 63, 35, 35, 39, 119, 37, 50, 36, 39, 119,
                    52, 56, 51, 50, 119, 106, 119}) + code);
            // any 2xx or 3xx status counts as reachable
            reachable = code >= 200 && code <= 399;
        } catch (EOFException e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{46431, 26, 16, 25, 26, 39, 60, 58, 47, 43, 54, 48, 49, 127,
                    55, 62, 47, 47, 58, 49, 44, 115, 127}), e);
        } catch (IOException e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{1460, 253, 251, 241, 204, 215, 209, 196, 192, 221, 219,
                    218, 148, 220, 213, 196, 196, 209, 218, 199, 152, 148}), e);
        } catch (Exception e) {
            VADLog.e(tag, decrypt_string.decrypt(new int[]{23502, 139, 182, 173, 171, 190, 186, 167, 161, 160,
                    238, 166, 175, 190, 190, 171, 160, 189, 226, 238}), e);
        } finally {
            try {
                StreamUtils.closeQuietly(new Closeable[]{null});
                StreamUtils.closeQuietly(new Closeable[]{null});
                // connection is null when the URL or openConnection failed, so it is disconnected
                // only when it was opened.
                if (connection != null) connection.disconnect();
            } catch (Exception e2) {
                VADLog.e(tag, closeError + e2);
            }
        }

        // False after any failure, after an early network-unavailable return, or for a status
        // outside 200 to 399, such as 404.
        return reachable;
    }
}
