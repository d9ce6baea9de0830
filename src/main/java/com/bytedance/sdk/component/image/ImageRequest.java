package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** A started image request. */
public interface ImageRequest {
    boolean cancel();

    String getUrl();

    int getWidth();

    int getHeight();

    ImageView.ScaleType getScaleType();

    String getCacheKey();

    String getTag();

    Bitmap.Config getBitmapConfig();
}
