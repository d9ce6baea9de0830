package com.vivo.mobilead.lottie;

import android.graphics.ColorFilter;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public interface LottieProperty {
    /** Opacity, 0 to 100. */
    Integer OPACITY = 4;
    Float STROKE_WIDTH = 2f;
    ColorFilter COLOR_FILTER = new ColorFilter();
}
