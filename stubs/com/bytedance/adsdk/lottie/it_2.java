package com.bytedance.adsdk.lottie;

import android.graphics.Bitmap;

/**
 * Stand-in for the lottie library repackaged under com.bytedance.adsdk.lottie (outside code): the
 * image asset delegate, asked for the bitmap of each image asset of a loaded animation.
 */
public interface it_2 {
    /** The asset's bitmap, or null when it is not at hand yet. */
    Bitmap u(dr asset);
}
