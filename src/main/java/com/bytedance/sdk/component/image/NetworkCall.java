package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.http.NetResult;

/** Fetches a request's bytes from the network. */
public interface NetworkCall {
    NetResult call(NetRequest request);
}
