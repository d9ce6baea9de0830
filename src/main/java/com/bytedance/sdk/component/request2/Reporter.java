package com.bytedance.sdk.component.request2;

/** Told how bridge calls end; codes: 1 bad request or not allowed, 2 no such method, 3 no page. */
public interface Reporter {
    void reportSuccess(String url, String method);

    void reportFailure(String url, String method, int code);
}
