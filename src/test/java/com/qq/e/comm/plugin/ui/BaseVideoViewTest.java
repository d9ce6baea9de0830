package com.qq.e.comm.plugin.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template's video is sized inside its view by its aspect ratio and scale type. */
@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewTest {

    private static ViewGroup.LayoutParams videoSizeIn(int scaleType, int width, int height) {
        BaseVideoView view = new BaseVideoView(RuntimeEnvironment.getApplication());
        // set before the view has a size, as a template sets them when it builds the view
        view.setAspectRatio(2f);
        view.setScaleType(scaleType);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view.getChildAt(0).getLayoutParams();
    }

    @Test
    public void ratioSetBeforeLayoutSizesTheVideoOnceTheViewHasItsSize() {
        // fit: the width limits, the video keeps its ratio inside
        ViewGroup.LayoutParams fit = videoSizeIn(0, 400, 400);
        assertEquals(400, fit.width);
        assertEquals(200, fit.height);
        // crop (scale type 1): the height is kept and the video spills sideways
        ViewGroup.LayoutParams crop = videoSizeIn(1, 400, 400);
        assertEquals(800, crop.width);
        assertEquals(400, crop.height);
    }
}
