/*
 * Turns raw bytes into a Bitmap, using a decoder the loader creates for this request. On success
 * it queues ResultDeliver with the bitmap, the source bytes and the network result. It also stores
 * the bitmap in the loader's pool for the request's decoder, under getTag. A null decode or any
 * thrown Throwable goes to sendError, which picks the next step by whether a NetResult was
 * supplied.
 */
package com.bytedance.sdk.component.ci.response;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.image.http.NetResult;
import com.bytedance.sdk.component.image.Transformer;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.ImageLoaderContext;
import com.bytedance.sdk.component.image.core.decode.BitmapDecoder;

public class BitmapDecode extends BaseAction {

    /**
     * Set to the network result when the bytes were fetched, or null when they were read from a
     * cache; it is forwarded to ResultDeliver, which reads headers from it.
     */
    private byte[] data;
    private NetResult listener;

    public BitmapDecode(byte[] data, NetResult listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void process(BitmapRequest request) {
        ImageLoaderContext imageLoader = request.getImageLoader();
        BitmapDecoder decoder = imageLoader.createDecoder(request);
        try {
            Transformer transformer = request.getTransformer();
            // If a transformer is set, it is told state 10 before decoding and state 11 after a
            // decode that does not throw, with the bitmap or null.
            if (transformer != null) {
                transformer.onStateChanged(10, null);
            }
            Bitmap result = decoder.decode(data);
            if (result != null) {
                request.addAction(new ResultDeliver(result, data, listener, false));
                // 将解码结果放入位图缓存
                String key = request.getTag();
                imageLoader.getPool(request.getDecoder()).put(key, result);
            } else {
                sendError(1002, com.common.decrypt_string.decrypt(
                        new int[]{57573, 129, 128, 134, 138, 129, 128, 197, 131, 132, 140, 137, 128, 129, 197, 135, 140, 145, 136, 132, 149, 197, 139, 144, 137, 137}), null, request);
            }
            if (transformer != null) {
                transformer.onStateChanged(11, result);
            }
        } catch (Throwable th) {
            sendError(1002, com.common.decrypt_string.decrypt(
                    new int[]{35923, 55, 54, 48, 60, 55, 54, 115, 53, 50, 58, 63, 54, 55, 105}) + th.getMessage(), th, request);
        }
    }

    /**
     * A null listener means ByteResult was reached from a cache lookup, so the bytes are refetched
     * by queuing NetworkFetch instead of failing. With a listener, an ErrorHandler carrying the
     * code reports the failure.
     */
    private void sendError(int code, String message, Throwable exception, BitmapRequest request) {
        if (listener == null) {
            request.addAction(new NetworkFetch());
        } else {
            request.addAction(new ErrorHandler(code, message, exception));
        }
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{53565, 89, 88, 94, 82, 89, 88});
    }
}
