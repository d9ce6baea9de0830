package com.vivo.ad.click;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A click view's click model carries where the user pressed and released (as AdWidgetClickView's
 * does). Built directly: nothing in the tree creates its subclasses (AdClickView, CoordinateClickView).
 */
@RunWith(RobolectricTestRunner.class)
public class AdClickReportViewTest {

    @Test
    public void clickModelCarriesTheTouchPoints() {
        AdClickReportView view = new AdClickReportView(Robolectric.buildActivity(Activity.class).setup().get());
        final AdModel[] clicked = new AdModel[1];
        view.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View v, AdModel model) {
                clicked[0] = model;
            }
        });
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 30, 40, 0));
        view.performClick();
        // AdModel.create takes the view's release point first, then its press point.
        assertEquals(30, clicked[0].downX);
        assertEquals(10, clicked[0].upX);
    }
}
