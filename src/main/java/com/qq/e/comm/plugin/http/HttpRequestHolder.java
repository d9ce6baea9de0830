package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;

/** The request at one step of the chain, and the way on to the next step. */
public interface HttpRequestHolder {
    HttpRequest getRequest();

    HttpResponse proceed(HttpRequest request) throws Exception;
}
