package com.qq.e.lib.palette;

import android.graphics.Bitmap;

/** Picks one colour of a bitmap's palette. */
public class ColorUtil {
    private static final Target[] TARGETS = {Target.VIBRANT, Target.LIGHT_VIBRANT, Target.DARK_VIBRANT,
            Target.MUTED, Target.LIGHT_MUTED, Target.DARK_MUTED};

    /**
     * The colour of the target at the index (0 vibrant, 1 light vibrant, 2 dark vibrant, 3 muted,
     * 4 light muted, 5 dark muted); 0 when the bitmap has no swatch for it.
     */
    public static int extractColor(Bitmap bitmap, int index) {
        Palette palette = new Palette.PaletteBuilder(bitmap).generate();
        Target target = TARGETS[index >= 0 && index < TARGETS.length ? index : 0];
        Palette.Swatch swatch = palette.getSwatchForTarget(target);
        return swatch == null ? 0 : swatch.getRgb();
    }
}
