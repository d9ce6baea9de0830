package com.bytedance.sdk.component.http.listener;

import com.bytedance.sdk.component.http.request.RequestBuilder;
import com.bytedance.sdk.component.request.ComponentRequest;

/** Sets up a built request before it runs: its listener on the component request, then the built request itself. */
public interface RequestInitializer {
    void initialize(ComponentRequest request);

    void onBuilt(RequestBuilder request);
}
