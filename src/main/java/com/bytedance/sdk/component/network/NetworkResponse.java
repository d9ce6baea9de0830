package com.bytedance.sdk.component.network;

import com.bytedance.sdk.component.download.HttpResponse;

import java.util.Map;

/** The outcome of a query or bytes request. */
public class NetworkResponse extends HttpResponse {
    public NetworkResponse(boolean success, int code, String message, Map<String, String> headers, String body,
                           long sentTime, long receivedTime) {
        super(success, code, message, headers, body, sentTime, receivedTime);
    }
}
