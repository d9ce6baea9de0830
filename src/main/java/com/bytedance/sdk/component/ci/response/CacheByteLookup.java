/*
 * Looks up raw image bytes under the request's cache key. On a hit it queues ByteResult with no
 * NetResult and copies the bytes into the loader's disk cache for the decoder, where
 * DiskCacheLookup reads under the same key. On a miss it queues NetworkFetch. The source is chosen
 * as in BitmapCacheLookup: every cache from getDiskCaches when isMemoryCache is set or the decoder
 * is disabled, else the decoder's own object cache.
 */
package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.image.ObjectCache;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.ImageLoaderContext;

import java.util.Collection;

public class CacheByteLookup extends BaseAction {

    @Override
    public void process(BitmapRequest request) {
        String key = request.getCacheKey();
        byte[] bytes;
        if (request.isMemoryCache() || !request.getDecoder().isEnabled()) {
            bytes = findInPool(request, key);
        } else {
            bytes = findInCache(request, key);
        }
        if (bytes == null) {
            // 缓存中没有找到数据，转由网络获取
            request.addAction(new NetworkFetch());
            return;
        }
        request.addAction(new ByteResult(bytes, null));
        // 找到了就存储到图片硬盘缓存中
        ImageLoaderContext loader = request.getImageLoader();
        loader.getDiskCache(request.getDecoder()).put(key, bytes);
    }

    private byte[] findInPool(BitmapRequest request, String key) {
        ImageLoaderContext loader = request.getImageLoader();
        CacheConfig decoder = request.getDecoder();
        loader.getObjectCache(decoder);
        Collection<ObjectCache> all = loader.getDiskCaches();
        if (all == null) {
            return null;
        }
        // The first non-null entry wins; a null collection or no hit returns null, which process
        // treats as a miss.
        for (ObjectCache item : all) {
            byte[] bytes = item.get(key);
            if (bytes != null) {
                return bytes;
            }
        }
        return null;
    }

    private byte[] findInCache(BitmapRequest request, String key) {
        ImageLoaderContext loader = request.getImageLoader();
        CacheConfig decoder = request.getDecoder();
        ObjectCache objectCache = loader.getObjectCache(decoder);
        // A decoder with no object cache counts as a miss rather than an error.
        if (objectCache == null) {
            return null;
        }
        return objectCache.get(key);
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{45093, 65, 76, 86, 78, 122, 70, 68, 70, 77, 64});
    }
}
