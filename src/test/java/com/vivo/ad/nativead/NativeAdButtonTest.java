package com.vivo.ad.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.util.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A native ad's button takes the size its drawing helper
 * (NativeAdButtonDrawable) works out. Built directly: the app that embeds the SDK makes the button.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdButtonTest {

    @Test
    public void unboundedButtonTakesItsDefaultSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdButton button = new NativeAdButton(activity);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(unspecified, unspecified);
        // Its short label fits: the width floor (103.33 dp) and the default height (33.33 dp).
        assertEquals(DensityUtils.dip2px(activity, 103.33f), button.getMeasuredWidth());
        assertEquals(DensityUtils.dip2px(activity, 33.33f), button.getMeasuredHeight());
    }
}
