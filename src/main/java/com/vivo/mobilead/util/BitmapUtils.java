package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap scale(Bitmap arg0, int arg1, int arg2) {
        return null;
    }
    public static void blur(Bitmap arg0, float arg1, int arg2, BackgroundBlurListener arg3) {
        
    }
    public static interface BackgroundBlurListener {
    }
    public static interface BlurListener {
        void onSuccess(Bitmap arg0);
        void onFail();
    }
    public static interface BlurCallback {
        void onSuccess(Bitmap arg0);
        void onFailure();
        void onFailed();
    }
}
