/*
 * Delivers a successful result to the callback of every request waiting under the key, then clears
 * that list and removes the key. With no list, it delivers only to the given request. The value is
 * shaped by getErrorResId: for 3 the callback gets bytes, read from the disk cache when none were
 * passed; for 2 a byte[] value is decoded to a bitmap first; otherwise the value is passed as is.
 * Headers come from the NetResult when one was given.
 */
package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.image.http.NetResult;
import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.ImageLoaderContext;
import com.bytedance.sdk.component.image.request.ResponseBuilder;

import java.util.List;
import java.util.Map;

public class ResultDeliver<T> extends BaseAction {

    /**
     * Holds a Bitmap from the memory or decode steps, or the byte array itself from ByteResult.
     * bytes is null when the bitmap came from memory.
     */
    private T value;
    private NetResult listener;
    private boolean fromCache;
    private byte[] bytes;

    public ResultDeliver(T value, byte[] bytes, NetResult listener, boolean fromCache) {
        this.value = value;
        this.listener = listener;
        this.fromCache = fromCache;
        this.bytes = bytes;
    }

    @Override
    public void process(BitmapRequest request) {
        String key = request.getKey();
        ImageLoaderContext loader = request.getImageLoader();
        Map<String, List<BitmapRequest>> pending = loader.getPending();
        List<BitmapRequest> requests = pending.get(key);
        if (requests == null) {
            deliver(request);
        } else {
            synchronized (requests) {
                for (BitmapRequest item : requests) {
                    deliver(item);
                }
                requests.clear();
                pending.remove(key);
            }
        }
    }

    private Map<String, String> getHeaders() {
        NetResult listener = this.listener;
        if (listener != null) {
            return listener.getHeaders();
        }
        return null;
    }

    private void deliver(BitmapRequest request) {
        ImageCallback listener = request.getListener();
        int resType = request.getErrorResId();
        if (listener != null) {
            Object finalObj = value;
            if (resType == 3) {
                if (bytes == null) {
                    // Bytes fetched here are kept in the field, so the other waiting requests in
                    // the same drain reuse them without another disk read.
                    bytes = request.getImageLoader().getDiskCache(request.getDecoder()).get(request.getCacheKey());
                }
                Object cache = bytes;
                finalObj = cache == null ? value : cache;
                // Fails with code 2000 when no bytes were passed or cached and the value is not a
                // byte array, for example a Bitmap hit from memory with an empty disk cache.
                if (!(finalObj instanceof byte[])) {
                    String message = com.common.decrypt_string.decrypt(
                            new int[]{7057, 247, 248, 255, 240, 253, 177, 245, 240, 229, 240,
                                    177, 248, 226, 177, 255, 254, 229, 177, 227, 240, 230});
                    listener.onFailure(2000, message, new RuntimeException(message));
                    return;
                }
            } else if (resType == 2 && finalObj instanceof byte[]) {
                try {
                    finalObj = request.getImageLoader().createDecoder(request).decode((byte[]) finalObj);
                } catch (Throwable t) {
                    listener.onFailure(2000, com.common.decrypt_string.decrypt(
                            new int[]{50426, 158, 159, 153, 149, 158, 159, 218, 156, 155, 147, 150, 159, 158}), t);
                    return;
                }
            }
            // fromCache is passed into the response as given.
            listener.onSuccess(new ResponseBuilder().build(request, finalObj, getHeaders(), fromCache));
        }
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{30422, 165, 163, 181, 181, 179, 165, 165});
    }
}
