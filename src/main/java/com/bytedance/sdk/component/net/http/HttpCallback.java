package com.bytedance.sdk.component.net.http;

import java.io.IOException;

/** The outcome of an enqueued HttpCall. */
public interface HttpCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, SdkResponse response) throws IOException;
}
