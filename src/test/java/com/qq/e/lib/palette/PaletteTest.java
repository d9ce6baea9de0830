package com.qq.e.lib.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

    private static Bitmap halves(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, x < 10 ? left : right);
            }
        }
        return bitmap;
    }

    @Test
    public void vividAndGreyHalvesGiveVibrantAndMutedSwatches() {
        Palette palette = new Palette.PaletteBuilder(halves(Color.rgb(20, 60, 230), Color.rgb(120, 120, 130))).generate();

        Palette.Swatch vibrant = palette.getVibrantSwatch();
        assertNotNull(vibrant);
        assertTrue(Color.blue(vibrant.getRgb()) > 200 && Color.red(vibrant.getRgb()) < 40);
        assertEquals(200, vibrant.getPopulation());

        Palette.Swatch muted = palette.getMutedSwatch();
        assertNotNull(muted);
        assertTrue(muted.getHsl()[1] < 0.3f);
        // White text reads on the dark blue at a title's contrast.
        assertEquals(0xffffff, vibrant.getTitleTextColor() & 0xffffff);
    }

    @Test
    public void manyColoursGiveEachTargetItsOwnSwatch() {
        // 1024 colours, more than the builder's 16: they are cut down into boxes, a swatch each
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                bitmap.setPixel(x, y, Color.rgb(x * 8, y * 8, 128));
            }
        }
        Palette palette = new Palette.PaletteBuilder(bitmap).generate();
        java.util.Set<Integer> colours = new java.util.HashSet<Integer>();
        for (Palette.Swatch swatch : new Palette.Swatch[]{palette.getVibrantSwatch(), palette.getLightVibrantSwatch(),
                palette.getDarkVibrantSwatch(), palette.getMutedSwatch(), palette.getDarkMutedSwatch()}) {
            colours.add(swatch.getRgb());
        }
        assertEquals(5, colours.size());
    }
}
