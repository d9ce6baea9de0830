package com.bytedance.sdk.component.net.core;

import com.bytedance.sdk.component.net.http.ResponseBody;

/** Holds a response's raw HTTP-client body (null where the back end has none). */
public class BodyWrapper {
    public final ResponseBody body;

    public BodyWrapper(ResponseBody body) {
        this.body = body;
    }
}
