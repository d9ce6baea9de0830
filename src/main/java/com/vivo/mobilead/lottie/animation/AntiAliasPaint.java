package com.vivo.mobilead.lottie.animation;

import android.graphics.Paint;

/*
 * Repackaged Lottie (an Android AAR, not served as a jar here): only the members that
 * StrokeContent calls, written from those calls.
 */
public class AntiAliasPaint extends Paint {
    public AntiAliasPaint(int flags) {
        super(flags | Paint.ANTI_ALIAS_FLAG);
    }
}
