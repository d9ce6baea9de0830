package com.vivo.mobilead.unified.base.dynamic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.mobilead.unified.base.dynamic.view.DynamicImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The image-backed video of a template keeps the screen on while it plays. */
@RunWith(RobolectricTestRunner.class)
public class DynamicImageMockVideoHelperTest {

    @Test
    public void playingKeepsTheScreenOn() {
        DynamicImageView view = new DynamicImageView(Robolectric.buildActivity(Activity.class).setup().get());
        DynamicImageMockVideoHelper helper = new DynamicImageMockVideoHelper(view);
        helper.startVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getKeepScreenOn());
        helper.reset();
    }
}
