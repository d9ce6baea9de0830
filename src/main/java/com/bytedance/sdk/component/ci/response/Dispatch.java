/*
 * Picks the first lookup step from the request's CacheConfig. Count-limited configs start at
 * BitmapCacheLookup and size-limited ones at CacheByteLookup. Anything else, including a null
 * config, goes straight to NetworkFetch. The count check wins when both flags are set.
 */
package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.image.request.BitmapRequest;

public class Dispatch extends BaseAction {

    @Override
    public void process(BitmapRequest request) {
        CacheConfig decoder = request.getDecoder();
        if (decoder != null){
            if (decoder.isCountLimited()) {
                request.addAction(new BitmapCacheLookup());
            }else if (decoder.isSizeLimited()) {
                request.addAction(new CacheByteLookup());
            }else {
                request.addAction(new NetworkFetch());
            }
        }else {
            request.addAction(new NetworkFetch());
        }
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{45627, 88, 90, 88, 83, 94, 100, 75, 84, 87, 82, 88, 66});
    }
}
