package com.bytedance.crash.core.net;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Sends report requests over HttpURLConnection. */
public final class HttpClient {
    private HttpClient() {
    }

    /** The params as a URL query, "k1=v1&k2=v2", keys and values URL-encoded; null values left out. */
    public static String buildQuery(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }

    public static Response execute(Request request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(request.post ? "POST" : "GET");
            if (request.post && request.body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(request.body);
                out.close();
            }
            return new Response(conn.getResponseCode());
        } finally {
            conn.disconnect();
        }
    }
}
