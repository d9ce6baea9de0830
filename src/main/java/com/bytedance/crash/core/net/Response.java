package com.bytedance.crash.core.net;

/** The server's answer to a report: its status code and body. */
public class Response {
    private final int code;
    private final String body;

    Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** True for a 2xx answer. */
    public boolean getResult() {
        return code >= 200 && code < 300;
    }
}
