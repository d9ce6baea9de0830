/*
 * An ImageView subclass that reports each touch event to DetectTouchUtils.viewOnTouch, labelled
 * with a fixed string, before ImageView dispatches the event as usual.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public final class zal extends ImageView {
    @Override
    protected final void onDraw(Canvas canvas) {
        throw null;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        throw null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Reporting happens first and does not change the result, which still comes from the
        // superclass dispatch below.
        DetectTouchUtils.viewOnTouch(decrypt_string.decrypt(new int[]{20812, 47, 35, 33, 98, 43, 35, 35, 43, 32, 41, 98, 45, 124, 124, 124, 40, 63}), this, motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * The constructor is protected, so only subclasses or same-package code can create an
     * instance, and it passes a null Context to ImageView.
     */
    protected zal() {
        super(null);
    }
}
