package com.qq.e.comm.plugin.http2;

/** A request whose body, if any, is given as bytes. */
public class BytesRequest extends BaseHttpRequest {
    public BytesRequest(String url, HttpMethod method, byte[] body) {
        super(url, method, body);
    }
}
