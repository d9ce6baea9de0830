package com.bytedance.crash.core.net;

/** The server's answer to a report: its status code. */
public class Response {
    private final int code;

    Response(int code) {
        this.code = code;
    }

    /** True for a 2xx answer. */
    public boolean getResult() {
        return code >= 200 && code < 300;
    }
}
