package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads an image through CachingImageLoader and hands it on scaled down by a factor (a blurred cover
 * for a video is drawn from such a small copy). A failed load hands on a result without a bitmap.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public interface Callback {
        void onResult(ImageLoadResult result);
    }

    public static void load(String url, final float downscale, final Callback callback) {
        CachingImageLoader.getInstance().load(url, new ImageLoadListener() {
            @Override
            public void onFailed(String failedUrl, int code, Exception e) {
                if (callback != null) {
                    callback.onResult(new ImageLoadResult(failedUrl, null, null, null, false));
                }
            }

            @Override
            public void onLoaded(String loadedUrl, ImageView imageView, ImageLoadResult result) {
                if (callback == null) {
                    return;
                }
                Bitmap bitmap = result.getBitmap();
                if (bitmap != null && downscale > 1f) {
                    int width = Math.max(1, Math.round(bitmap.getWidth() / downscale));
                    int height = Math.max(1, Math.round(bitmap.getHeight() / downscale));
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                callback.onResult(new ImageLoadResult(result.getSource(), result.getFile(), bitmap,
                        result.getAnimation(), result.isFromCache()));
            }
        });
    }
}
