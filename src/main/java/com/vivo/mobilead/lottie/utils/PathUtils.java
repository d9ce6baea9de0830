package com.vivo.mobilead.lottie.utils;

import android.graphics.Matrix;
import android.graphics.Path;

public class PathUtils {
    public static boolean hasZeroScale(Matrix arg0) {
        return false;
    }
    public static void getScale(Matrix arg0) {
        
    }
    public static void applyTrimPathIfNeeded(Path arg0, float arg1, float arg2, float arg3) {
        
    }
}
