package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

/** A memory cache of decoded bitmaps. */
public interface BitmapPool extends TrimmableCache {
    Bitmap get(String key);

    Bitmap put(String key, Bitmap bitmap);
}
