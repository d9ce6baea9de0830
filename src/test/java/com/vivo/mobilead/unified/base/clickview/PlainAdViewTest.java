package com.vivo.mobilead.unified.base.clickview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
 * A card view's click (PlainAdView; AdBaseView, the interstitial's root) reaches the listener its
 * owner sets, with the release point, as its twin TouchTrackingView tells it. Built directly:
 * nothing in the build creates the interstitial view.
 */
@RunWith(RobolectricTestRunner.class)
public class PlainAdViewTest {

    @Test
    public void clickReachesTheWidgetListener() {
        PlainAdView view = new PlainAdView(Robolectric.buildActivity(Activity.class).setup().get());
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
        assertNotNull(clicked[0]);
        assertEquals(30, clicked[0].upX);
    }
}
