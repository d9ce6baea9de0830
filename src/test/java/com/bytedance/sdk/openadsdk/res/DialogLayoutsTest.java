package com.bytedance.sdk.openadsdk.res;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogLayoutsTest {
    @Test
    public void popUpCardsAreRounded() {
        Context context = RuntimeEnvironment.getApplication();
        for (View card : new View[]{DialogLayouts.defaultLayout(context), DialogLayouts.alternateLayout(context)}) {
            Drawable background = card.getBackground();
            background.setBounds(0, 0, 300, 200);
            Outline outline = new Outline();
            background.getOutline(outline);
            assertTrue(outline.getRadius() > 0);
        }
    }
}
