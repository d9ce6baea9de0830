package com.bytedance.sdk.component.network.callback;

import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.network.NetworkResponse;

import java.io.IOException;

/** The outcome of an asynchronous query or bytes request. */
public interface NetCallback {
    void onFailure(BaseRequest request, IOException e);

    void onResponse(BaseRequest request, NetworkResponse response);
}
