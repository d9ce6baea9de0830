package com.bytedance.sdk.component.download;

import java.util.Map;

/** The outcome of an HTTP request: status, headers, body text or bytes, and timing. */
public class HttpResponse {
    private final boolean success;
    private final int code;
    private final String message;
    private final Map<String, String> headers;
    private final String body;
    private final long sentTime;
    private final long receivedTime;
    private byte[] bytes;
    private Object extra;

    public HttpResponse(boolean success, int code, String message, Map<String, String> headers, String body,
                        long sentTime, long receivedTime) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.sentTime = sentTime;
        this.receivedTime = receivedTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public String getBodyString() {
        return body;
    }

    public byte[] getBodyBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
