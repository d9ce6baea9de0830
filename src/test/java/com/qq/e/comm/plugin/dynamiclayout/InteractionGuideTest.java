package com.qq.e.comm.plugin.dynamiclayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The landing page's video window: shown over its anchor's window, dismissed when that window goes. */
@RunWith(RobolectricTestRunner.class)
public class InteractionGuideTest {

    @Test
    public void guideShowsAgainOverANewWindowAfterItsWindowWasTornDown() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(first);
        first.setContentView(anchor);
        InteractionGuide guide = new InteractionGuide(anchor).setSize(100, 60);
        guide.show();
        // the page's window goes away while the guide is shown
        first.getWindowManager().removeViewImmediate(first.getWindow().getDecorView());
        assertEquals(0, guide.getState());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ((ViewGroup) anchor.getParent()).removeView(anchor);
        second.setContentView(anchor);
        guide.show();

        assertEquals(1, guide.getState());
        assertEquals(2, ((ViewGroup) second.getWindow().getDecorView()).getChildCount());
    }
}
