package com.vivo.mobilead.util.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    @Test
    public void bodyTextIsHeldToMoreContrastThanTitleText() {
        // On a dark swatch both texts are white; the body's 4.5:1 needs a more opaque white than
        // the title's 3:1.
        Palette.Swatch swatch = new Palette.Swatch(Color.rgb(0x20, 0x20, 0x20), 1);
        assertEquals(0xffffff, swatch.getTitleTextColor() & 0xffffff);
        assertEquals(0xffffff, swatch.getBodyTextColor() & 0xffffff);
        assertTrue(Color.alpha(swatch.getBodyTextColor()) > Color.alpha(swatch.getTitleTextColor()));
    }
}
