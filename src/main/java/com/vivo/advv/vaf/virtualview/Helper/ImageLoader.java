package com.vivo.advv.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.io.File;

/**
 * How template images are fetched: the app side supplies an adapter, the image views listen.
 */
public class ImageLoader {
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadSuccess(byte[] data, File file);

        void onImageLoadFailed();
    }

    public abstract static class DefaultImageLoaderAdapter {
        public abstract boolean checkExist(String url, ViewBase viewBase);

        public abstract void getBitmap(boolean cacheOnly, String url, ViewBase viewBase, int width, int height, Listener listener);

        public abstract void getBlurBitmap(Bitmap bitmap, ViewBase viewBase, float radius, int color, Listener listener);
    }
}
