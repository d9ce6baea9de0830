package com.qq.e.comm.plugin.download.range.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The range path of a download connection: the same request sent again on a connection of its
 * own, so that a range the server can't serve fails here and the caller falls back to the
 * direct connection. Status bits as in HttpDownloadConnection.
 */
class RangeDownloader {
    private final HttpURLConnection original;
    private HttpURLConnection connection;
    private int status;
    private String message;
    private int responseCode;

    RangeDownloader(HttpURLConnection original, int status, String message) {
        this.original = original;
        this.status = status;
        this.message = message;
    }

    /** 0 when the server answered 200 or 206, else the error bits. */
    int connect() {
        try {
            URL url = original.getURL();
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(original.getConnectTimeout());
            connection.setReadTimeout(original.getReadTimeout());
            for (Map.Entry<String, List<String>> header : original.getRequestProperties().entrySet()) {
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        connection.addRequestProperty(header.getKey(), value);
                    }
                }
            }
            responseCode = connection.getResponseCode();
            if (responseCode == 200 || responseCode == 206) {
                return 0;
            }
            status |= 0x200000;
            message = "range response " + responseCode;
        } catch (IOException e) {
            status |= 0x400000;
            message = "range connection failed: " + e.getMessage();
        }
        return status == 0 ? 0x400000 : status;
    }

    int getResponseCode() {
        return responseCode;
    }

    int getStatus() {
        return status;
    }

    String getMessage() {
        return message;
    }

    long getContentLength() {
        return connection == null ? -1 : connection.getContentLength();
    }

    InputStream getInputStream() throws IOException {
        if (connection == null) {
            throw new IllegalStateException("not connected");
        }
        return connection.getInputStream();
    }

    String getContentType() {
        return connection == null ? null : connection.getContentType();
    }

    /** The Content-Range of the answer, or null. */
    String getHeaderValue() {
        return connection == null ? null : connection.getHeaderField("Content-Range");
    }

    void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
