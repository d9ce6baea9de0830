/*
 * Fetches the request's URL through the loader's HTTP client and routes the response. For a 200
 * response, the body is cast to bytes, passed to ByteResult along with the response, and written
 * to whichever caches the CacheConfig calls for. Any other status is logged and sent to
 * ErrorHandler with the response's code and message; the body becomes the cause when it is a
 * Throwable. A Throwable thrown anywhere in the call becomes code 1004.
 */
package com.bytedance.sdk.component.ci.response;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.image.NetworkCall;
import com.bytedance.sdk.component.image.http.NetResult;
import com.bytedance.sdk.component.image.NetRequest;
import com.bytedance.sdk.component.image.request.BitmapRequest;
import com.bytedance.sdk.component.image.request.ImageLoaderContext;

public class NetworkFetch extends BaseAction {

    @Override
    public void process(final BitmapRequest request) {
        ImageLoaderContext loader = request.getImageLoader();
        NetworkCall client = loader.getHttpClient();
        request.setEnabled(false);
        try {
            NetResult response = client.call(new NetRequest(request.getUrl(), request.isImmediate(), request.isCacheable(), request.getTransformer()));
            int code = response.getCode();
            // Headers are stored for every status, not only 200.
            request.setHeaders(response.getHeaders());
            if (response.getCode() == 200) {
                final byte[] data = (byte[]) response.getBody();
                request.addAction(new ByteResult(data, response));
                final String key = request.getCacheKey();
                final CacheConfig decoder = request.getDecoder();
                // For count-limited configs the bytes are written to the disk cache synchronously,
                // so the next DiskCacheLookup for this key can hit.
                if (decoder != null && decoder.isCountLimited()) {
                    loader.getDiskCache(request.getDecoder()).put(key, data);
                }
                final ImageLoaderContext loader2 = loader;
                // The object-cache write for size-limited configs runs on the loader's executor,
                // so it may finish after ByteResult is queued. The values it uses are captured as
                // final locals.
                loader.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        if (decoder != null && decoder.isSizeLimited()) {
                            loader2.getObjectCache(request.getDecoder()).put(key, data);
                        }
                    }
                });
            } else {
                loader.getLogger().log(String.valueOf(response));
                Object body = response.getBody();
                Throwable throwable = null;
                if (body instanceof Throwable) {
                    throwable = (Throwable) body;
                }
                sendError(code, response.getMessage(), throwable, request);
            }
        } catch (Throwable th) {
            sendError(1004, com.common.decrypt_string.decrypt(
                    new int[]{42245, 107, 96, 113, 37, 119, 96, 116, 112, 96, 118, 113, 37, 99, 100, 108, 105, 96, 97, 36}), th, request);
        }
    }

    /**
     * Unlike BitmapDecode, every failure here ends in ErrorHandler, with no further fallback.
     */
    private void sendError(int code, String message, Throwable exception, BitmapRequest request) {
        request.addAction(new ErrorHandler(code, message, exception));
    }

    @Override
    public String getName() {
        return com.common.decrypt_string.decrypt(
                new int[]{41076, 26, 17, 0, 43, 6, 17, 5, 1, 17, 7, 0});
    }
}
