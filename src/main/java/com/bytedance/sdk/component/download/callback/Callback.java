package com.bytedance.sdk.component.download.callback;

import com.bytedance.sdk.component.download.HttpResponse;
import com.bytedance.sdk.component.download.file.HttpRequest;

import java.io.IOException;

/** The outcome of an asynchronous HttpRequest. */
public interface Callback {
    void onFailure(HttpRequest request, IOException e);

    void onResponse(HttpRequest request, HttpResponse response);
}
