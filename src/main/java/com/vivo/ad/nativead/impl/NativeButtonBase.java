package com.vivo.ad.nativead.impl;

import android.view.MotionEvent;
import android.view.View;

/**
 * Common base of the drawing helpers that a native-ad view hands its measuring, drawing and touches to.
 */
public class NativeButtonBase {
    protected final View ownerView;

    public NativeButtonBase(View owner) {
        this.ownerView = owner;
    }

    /** A touch on the owner view: a press marks the owner pressed until the touch ends. */
    public void onTouchEvent(MotionEvent event) {
        if (ownerView == null || event == null) {
            return;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ownerView.setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ownerView.setPressed(false);
        }
    }
}
