package com.bytedance.adsdk.ugeno;

import android.graphics.Bitmap;

import com.bytedance.adsdk.ugeno.element.RenderRequest;

/** Loads the image at a URL for a widget; the callback may come on any thread. */
public interface BitmapLoader {
    void load(RenderRequest request, String url, Callback callback);

    interface Callback {
        /** The decoded image, or null when it could not be loaded. */
        void onLoaded(Bitmap bitmap);
    }
}
