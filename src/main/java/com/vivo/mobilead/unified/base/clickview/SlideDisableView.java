/*
 * A TouchFrameLayout that, when slide is enabled, stops its ancestors from intercepting a gesture
 * from its first down until its up. Events are dispatched normally in every case.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.mobilead.base.TouchFrameLayout;
import com.vivo.mobilead.nnative.viewcallback.S14View;

public class SlideDisableView extends TouchFrameLayout implements S14View {
    /**
     * Defaults to false, so parents may intercept until setSlideEnable(true) is called.
     */
    private boolean slideEnabled;
    private String primaryText = decrypt_string.decrypt(new int[]{12369, 96});
    private String secondaryText = decrypt_string.decrypt(new int[]{945, 130});
    private String extraText = decrypt_string.decrypt(new int[]{43118, 90});

    public SlideDisableView(Context context) {
        super(context);
    }

    public void setSlideEnable(boolean e) {
        slideEnabled = e;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The null check lets a null event through to the superclass without touching the parent
        // flag.
        if (slideEnabled && ev != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // From the first finger down, parents such as scrolling containers cannot take
                // over the gesture.
                requestDisallowInterceptTouchEvent(true);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Lets ancestors intercept again once the gesture ends.
                requestDisallowInterceptTouchEvent(false);
            }
        }
        // The flag only shapes interception by parents; dispatch itself is unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
