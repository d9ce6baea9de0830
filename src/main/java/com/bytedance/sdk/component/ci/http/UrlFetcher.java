/*
 * Performs a blocking HTTP GET on a NetRequest's URL with 5-second connect and read timeouts,
 * reads the whole body into memory, and wraps status, bytes, a message and optionally the response
 * headers in a NetResult. On a URL or I/O failure it returns a result with status 0, null data and
 * the exception message instead of throwing. Streams are closed whether the call succeeds or
 * fails.
 */
package com.bytedance.sdk.component.ci.http;

import android.util.Log;

import com.bytedance.sdk.component.image.NetRequest;
import com.bytedance.sdk.component.image.NetworkCall;
import com.bytedance.sdk.component.image.http.NetResult;
import com.bytedance.device.IoUtils;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlFetcher implements NetworkCall {
    @Override
    public NetResult<byte[]> call(NetRequest event) {
        InputStream is = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String msg = null;
        final String tag = decrypt_string.decrypt(new int[]{53612, 37, 2, 24, 9, 30, 2, 13, 0, 36, 24, 24, 28, 47, 0, 5, 9, 2, 24});
        // Stays 0 unless the body was read completely, which is how a result's user can tell
        // failure from success.
        int statusCode = 0;
        byte[] resultData = null;
        Map<String, String> headers = null;
        try {
            URL url = new URL(event.getUrl());
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            // HttpURLConnection.getInputStream throws IOException for HTTP error responses such as
            // 404. Those reach the IOException branch with status 0 instead of carrying their real
            // code.
            con.connect();
            is = con.getInputStream();
            // The body is copied in 1 KB chunks until read returns -1, so a 3000-byte body takes
            // reads of 1024, 1024 and 952 bytes.
            byte[] buffer = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            int length;
            while ((length = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            // the status is taken as 200 once the whole body has been read
            statusCode = 200;
            resultData = byteArrayOutputStream.toByteArray();
            // Headers are collected only when the request asks for them, and only after a
            // successful read.
            if (event.shouldExtractHeaders()) {
                headers = extractHeaders(con);
            }
            msg = decrypt_string.decrypt(new int[]{32733, 174, 168, 190, 190, 184, 174, 174});
        } catch (MalformedURLException e) {
            Log.w(tag, decrypt_string.decrypt(new int[]{25199, 34, 14, 3, 9, 0, 29, 2, 10, 11, 58, 61, 35, 42, 23, 12, 10, 31, 27, 6, 0, 1, 85}) + e.getMessage());
            msg = e.getMessage();
        } catch (IOException e) {
            Log.w(tag, decrypt_string.decrypt(new int[]{37567, 246, 240, 250, 199, 220, 218, 207, 203, 214, 208, 209, 133}) + e.getMessage());
            msg = e.getMessage();
        } finally {
            // Runs on success and failure alike, including for exceptions not caught above, which
            // still propagate after the streams are closed.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(byteArrayOutputStream);
        }

        return new NetResult<>(statusCode, resultData, msg, headers);
    }

    private Map<String, String> extractHeaders(HttpURLConnection con) {
        Map<String, String> headers = new HashMap<String, String>();
        // Only the first value of each multi-valued header is kept. The status line may appear
        // under a null key, which HashMap accepts.
        Map<String, List<String>> hss = con.getHeaderFields();
        for (String key : hss.keySet()) {
            List<String> val = hss.get(key);
            if (val != null && val.size() > 0) {
                headers.put(key, val.get(0));
            }
        }

        return headers;
    }
}
