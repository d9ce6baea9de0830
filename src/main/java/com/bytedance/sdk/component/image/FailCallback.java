package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;

/** May replace a loaded bitmap before it is delivered; null keeps the original. */
public interface FailCallback {
    Bitmap process(Bitmap bitmap);
}
