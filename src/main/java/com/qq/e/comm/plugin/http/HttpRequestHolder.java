package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse2;

/** The request at one step of the chain, and the way on to the next step. */
public interface HttpRequestHolder {
    HttpRequest getRequest();

    HttpResponse2 proceed(HttpRequest request) throws Exception;
}
