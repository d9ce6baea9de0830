package com.qq.e.comm.plugin.http2;

/** A POST of a text body (JSON), given as its encoded bytes. */
public class StringRequestBody extends BaseHttpRequest {
    public StringRequestBody(String url, byte[] body) {
        super(url, HttpMethod.POST, body);
        addHeader("Content-Type", "application/json; charset=utf-8");
    }
}
