/*
 * Static helpers for the proxy package: URL encoding and decoding with a decoded charset name,
 * opening an HttpURLConnection that follows 301, 302 and 303 responses by hand, and checking
 * buffer arguments through Preconditions. Checked encoding exceptions become unchecked
 * RuntimeExceptions, while too many redirects surface as ProxyException.
 */
package com.qq.e.comm.plugin.proxy;

import com.qq.ads.comm.plugin.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * UrlUtils 封装了一些实用的 URL 相关的方法。
 */
class UrlUtils {

    /**
     * 将所给 URL 解码。
     * 
     * @param url
     *            待解码的 URL。
     * @return 返回 URL 解码后的值。
     */
    static String decodeUrl(String url) {
        final String charset = com.common.decrypt_string.decrypt(new int[]{49866, 159, 158, 140, 231, 242});
        try {
            return URLDecoder.decode(url, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(com.common.decrypt_string.decrypt(new int[]{48218, 31, 40, 40, 53, 40, 122, 62, 63, 57, 53, 62, 51, 52, 61, 122, 47, 40, 54}), e);
        }
    }

    /**
     * 创建可以跟随重定向的 {@link HttpURLConnection} 实例。
     * 
     * @param url
     *            URL字符串。
     * @param timeout
     *            网络连接超时时间。
     * @return 返回可以跟随重定向的 {@link HttpURLConnection} 实例。
     * @throws IOException
     *             创建 {@link HttpURLConnection} 实例失败时抛出。
     * @throws ProxyException
     *             重定向次数过多时抛出。
     */
    static HttpURLConnection openFollowingRedirects(String url, int timeout) throws IOException, ProxyException {
        // Up to five redirects are followed. A sixth pushes redirectCount to 6 and throws, so at
        // most six requests are made.
        final int maxRedirects = 5;
        int redirectCount = 0;
        HttpURLConnection urlConnection;
        boolean isRedirect;
        do {
            Logger.debug(com.common.decrypt_string.decrypt(new int[]{7595, 228, 219, 206, 197, 139, 200, 196, 197, 197, 206, 200, 223, 194, 196, 197, 139, 139, 223, 196, 139}) + url, new Object[0]);
            // Each pass opens a fresh connection to the current url.
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // A timeout of zero or less keeps the connection's default connect and read timeouts.
            if (timeout > 0) {
                urlConnection.setConnectTimeout(timeout);
                urlConnection.setReadTimeout(timeout);
            }
            // getResponseCode sends the request and blocks until the status arrives, within any
            // timeouts set above.
            int responseCode = urlConnection.getResponseCode();
            // HTTP_MOVED_PERM 301，HTTP_MOVED_TEMP 302，HTTP_SEE_OTHER 303，均代表重定向
            isRedirect = responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER;
            if (isRedirect) {
                // The header value is taken as a whole URL and passed to new URL on the next pass.
                // Redirect connections are closed here, but the final one is returned open and the
                // caller must disconnect it.
                url = urlConnection.getHeaderField(com.common.decrypt_string.decrypt(new int[]{48428, 96, 67, 79, 77, 88, 69, 67, 66}));
                redirectCount++;
                urlConnection.disconnect();
            }
            if (redirectCount > maxRedirects) {
                final String message = com.common.decrypt_string.decrypt(new int[]{2991, 251, 192, 192, 143, 194, 206, 193, 214, 143, 221, 202, 203, 198, 221, 202, 204, 219, 220, 149, 143});
                throw new ProxyException(message + redirectCount);
            }
        } while (isRedirect);
        return urlConnection;
    }

    /**
     * 校验缓冲区、偏移与长度参数。
     */
    static void checkArgs(byte[] buffer, long Size, int Num) throws ProxyException {
        // The checks run in order, so a null buffer is rejected before the third check reads
        // buffer.length.
        Preconditions.requireNonNull(buffer, com.common.decrypt_string.decrypt(new int[]{34569, 75, 124, 111, 111, 108, 123, 41, 100, 124, 122, 125, 41, 107, 108, 41, 103, 102, 125, 41, 103, 124, 101, 101, 40}));
        Preconditions.checkArgument(Size >= 0L, com.common.decrypt_string.decrypt(new int[]{43218, 150, 179, 166, 179, 242, 189, 180, 180, 161, 183, 166, 242, 191, 167, 161, 166, 242, 176, 183, 242, 162, 189, 161, 187, 166, 187, 164, 183, 243}));
        // Num may equal buffer.length; for a 16-byte buffer, values 0 through 16 pass.
        Preconditions.checkArgument(Num >= 0 && Num <= buffer.length, com.common.decrypt_string.decrypt(new int[]{4347, 183, 158, 149, 156, 143, 147, 219, 150, 142, 136, 143, 219, 153, 158, 219, 146, 149, 219, 137, 154, 149, 156, 158, 219, 160, 203, 213, 213, 153, 142, 157, 157, 158, 137, 213, 151, 158, 149, 156, 143, 147, 166}));
    }

    /**
     * 将所给 URL 编码。
     * 
     * @param url
     *            待编码的 URL。
     * @return 返回 URL 编码后的值。
     */
    static String encodeUrl(String url) {
        final String charset = com.common.decrypt_string.decrypt(new int[]{2526, 139, 138, 152, 243, 230});
        try {
            return URLEncoder.encode(url, charset);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(com.common.decrypt_string.decrypt(new int[]{1433, 220, 235, 235, 246, 235, 185, 252, 247, 250, 246, 253, 240, 247, 254, 185, 236, 235, 245}), e);
        }
    }
}
