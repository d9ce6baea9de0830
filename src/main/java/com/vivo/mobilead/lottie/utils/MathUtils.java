package com.vivo.mobilead.lottie.utils;

import com.vivo.mobilead.lottie.content.StrokeContent;
import com.vivo.mobilead.lottie.model.KeyPath;
import java.util.List;

public class MathUtils {
    public static int clamp(int arg0, int arg1, int arg2) {
        return 0;
    }
    public static void resolveKeyPath(KeyPath arg0, int arg1, List<KeyPath> arg2, KeyPath arg3, StrokeContent arg4) {
        
    }
}
