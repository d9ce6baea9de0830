package com.bytedance.sdk.component.image.http;

import java.util.Map;

/** A network result: status code, body (bytes, or the Throwable of a failure), message, headers. */
public class NetResult<T> {
    private final int code;
    private final T body;
    private final String message;
    private final Map<String, String> headers;
    private TimingInfo timingInfo;

    public NetResult(int code, T body, String message, Map<String, String> headers) {
        this.code = code;
        this.body = body;
        this.message = message;
        this.headers = headers;
    }

    public NetResult(int code, Object body, String message) {
        this(code, (T) body, message, null);
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setTimingInfo(TimingInfo timingInfo) {
        this.timingInfo = timingInfo;
    }
}
