package com.qq.e.comm.plugin.http;

import com.qq.e.comm.plugin.http2.HttpResponse;

/** One step of the request chain: it handles the request or hands it on through the holder. */
public interface HttpClient {
    HttpResponse execute(HttpRequestHolder holder) throws Exception;
}
