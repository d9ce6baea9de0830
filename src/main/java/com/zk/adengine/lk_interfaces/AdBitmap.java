package com.zk.adengine.lk_interfaces;

import android.graphics.Bitmap;

/**
 * A bitmap the engine host hands to the scene: views draw its current bitmap at its size.
 */
public interface AdBitmap {
    Bitmap getBitmap();

    int getWidth();

    int getHeight();
}
