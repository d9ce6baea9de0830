package com.vivo.mobilead.lottie;

import android.graphics.drawable.Drawable;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public abstract class LottieDrawable extends Drawable {
}
