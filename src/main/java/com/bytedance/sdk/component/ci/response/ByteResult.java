/*
 * Decides what to do with a block of image bytes based on the request's getErrorResId value. For
 * 2, WebP bytes go to BitmapDecode; other formats are refetched when there is no NetResult, or
 * fail with code 1001 otherwise. For 3, the bytes are delivered as they are. Any other value
 * delivers GIF and non-WebP bytes directly and decodes only WebP. Exactly one action is queued per
 * call.
 */
package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.image.http.NetResult;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.util.ImageFormat;

public class ByteResult implements Action {

    private byte[] data;
    private NetResult listener;

    public ByteResult(byte[] data, NetResult listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void process(BitmapRequest request) {
        BaseAction decoder;
        int resType = request.getErrorResId();
        request.setRetries(data.length);
        switch (resType) {
            case 2:
                if (ImageFormat.isWebp(data)) {
                    decoder = new BitmapDecode(data, listener);
                } else if (listener == null) {
                    decoder = new NetworkFetch();
                } else {
                    decoder = new ErrorHandler(1001, com.common.decrypt_string.decrypt(
                            new int[]{61728, 78, 79, 84, 0, 73, 77, 65, 71, 69, 0, 70, 79, 82, 77, 65, 84}), null);
                }
                break;
            case 3:
                decoder = new ResultDeliver(data, data, listener, ImageFormat.isGif(data));
                break;
            default: {
                boolean isGif = ImageFormat.isGif(data);
                // Bytes passing isGif reach ResultDeliver with true as the last argument, and
                // bytes failing both checks with false; only bytes passing isWebp are decoded
                // first.
                if (isGif) {
                    decoder = new ResultDeliver(data, data, listener, isGif);
                } else if (ImageFormat.isWebp(data)) {
                    decoder = new BitmapDecode(data, listener);
                } else {
                    decoder = new ResultDeliver(data, data, listener, isGif);
                }
                break;
            }
        }
        request.addAction(decoder);
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{26554, 211, 215, 219, 221, 223, 229, 206, 195, 202, 223});
    }
}
