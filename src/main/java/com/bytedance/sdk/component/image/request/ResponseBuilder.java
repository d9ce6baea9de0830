package com.bytedance.sdk.component.image.request;

import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.request.util.ImageFormat;

import java.util.Map;

/** Wraps a delivered value as the request's result. */
public class ResponseBuilder {
    public ImageResult build(BitmapRequest request, Object result, Map<String, String> headers, boolean gif) {
        return new ImageResult<>(result, request.getUrl(), headers,
                gif || (result instanceof byte[] && ImageFormat.isGif((byte[]) result)));
    }
}
