package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.image.request.BitmapRequest;

/** One step of an image request; a step queues the next on the request. */
public interface Action {
    void process(BitmapRequest request);

    String getName();
}
