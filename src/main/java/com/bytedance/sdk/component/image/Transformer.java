package com.bytedance.sdk.component.image;

/** Told of the steps of a request (fetch, decode) with their result. */
public interface Transformer {
    void onStateChanged(int step, Object value);
}
