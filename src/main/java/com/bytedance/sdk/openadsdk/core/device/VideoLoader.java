package com.bytedance.sdk.openadsdk.core.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.ProgressListener;
import com.bytedance.sdk.component.image.ImageRequest;
import com.bytedance.sdk.component.image.RequestBuilder;
import com.bytedance.sdk.component.image.Transformer;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.net2.model.VideoResponse;
import com.bytedance.sdk.openadsdk.image.ImageLoader;
import com.bytedance.sdk.openadsdk.upload.UploadRequest;

/**
 * Fetches ad material files (splash images) through the SDK's image service into a cache
 * directory, and decodes fetched image data.
 */
public class VideoLoader {

    /** A material fetch's outcome; onFinish follows either. */
    public interface VideoLoadCallback {
        void onSuccess(VideoResponse videoResponse, ImageResult imageResult);

        void onFailure();

        void onFinish();
    }

    public static void loadVideo(UploadRequest request, int priority, int retries, VideoLoadCallback callback, String dir) {
        loadVideoWithOptions(request, priority, retries, callback, dir, 5, null, true);
    }

    /**
     * Starts the fetch of the request's URL into dir. callbackMode 5 answers on the main thread;
     * the transformer hears each step; cacheable keeps the fetched file in dir for later shows.
     */
    public static void loadVideoWithOptions(final UploadRequest request, int priority, int retries, final VideoLoadCallback callback,
            String dir, int callbackMode, Transformer transformer, boolean cacheable) {
        if (request == null || request.getUrl() == null) {
            if (callback != null) {
                callback.onFailure();
                callback.onFinish();
            }
            return;
        }
        final long submitTime = SystemClock.elapsedRealtime();
        final long[] steps = new long[3]; // first step's start, last step's start and end
        RequestBuilder builder = ImageLoader.load(request.getUrl())
                .setFilePath(dir)
                .setPriority(priority)
                .setMaxRetries(retries)
                .setCacheable(cacheable)
                .setProgressListener(new ProgressListener() {
                    @Override
                    public void onActionStart(String name, ImageRequest req) {
                        long now = SystemClock.elapsedRealtime();
                        if (steps[0] == 0) {
                            steps[0] = now;
                        }
                        steps[1] = now;
                    }

                    @Override
                    public void onActionEnd(String name, ImageRequest req) {
                        steps[2] = SystemClock.elapsedRealtime();
                    }
                });
        if (transformer != null) {
            builder.setTransformer(transformer);
        }
        builder.intoWithMode(new ImageCallback() {
            @Override
            public void onSuccess(ImageResult result) {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    long now = SystemClock.elapsedRealtime();
                    long first = steps[0] == 0 ? submitTime : steps[0];
                    long decode = steps[2] >= steps[1] && steps[1] > 0 ? steps[2] - steps[1] : 0;
                    result.setTiming(new ImageResult.Timing(first - submitTime, now - first, decode));
                }
                callback.onSuccess(new VideoResponse(200, request.getUrl()), result);
                callback.onFinish();
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                if (callback == null) {
                    return;
                }
                callback.onFailure();
                callback.onFinish();
            }
        }, callbackMode);
    }

    /** Decodes image data to a drawable; sampleSize above 1 scales it down by that factor. */
    public static Drawable decodeDrawable(byte[] data, int sampleSize) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return bitmap == null ? null : new BitmapDrawable(SdkContext.getContext().getResources(), bitmap);
    }
}
