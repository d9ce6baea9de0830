/*
 * Reads the request's bytes from the loader's disk cache for its decoder under getCacheKey. A hit
 * goes to ByteResult with no NetResult, and a miss passes on to CacheByteLookup.
 */
package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.image.request.BitmapRequest;

public class DiskCacheLookup extends BaseAction {

    @Override
    public void process(BitmapRequest request) {
        byte[] data = request.getImageLoader().getDiskCache(request.getDecoder()).get(request.getCacheKey());
        if (data == null) {
            request.addAction(new CacheByteLookup());
            return;
        }
        request.addAction(new ByteResult(data, null));
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{63800, 74, 89, 79, 103, 91, 89, 91, 80, 93});
    }
}
