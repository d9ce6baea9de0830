/*
 * Extracts representative colors from a bitmap and assigns one to each of several color roles.
 * PaletteBuilder takes a bitmap, shrinks it toward a target pixel area and optionally crops it to
 * a region. It hands the pixels and filters to ColorQuantizer, whose output is a list of Swatch
 * objects. Palette then finds the most populous swatch, and generateTargetSwatches scores every
 * swatch against each Target in list order, storing the winner per target in a map that the
 * getters read. Exclusive targets reserve their winner's color so later targets skip it, which
 * makes the order of the builder's target list significant.
 */
package com.qq.e.lib.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.SparseBooleanArray;

import com.common.decrypt_string;
import com.qq.e.lib.color.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class Palette {
    public interface Filter {
        /** Returns true if the color represented by the given RGB and HSL values is allowed.
         * Returning false will filter the color out. */
        boolean isAllowed(int rgb, float[] hsl);
    }

    /**
     * A quantized color together with its pixel count; HSL values and text colors are derived
     * lazily from the stored RGB.
     */
    public static final class Swatch {
        private final int red, green, blue;
        private final int rgb;
        private final int population;

        /**
         * Set once the contrast search has run, so it runs at most once per swatch and later
         * getter calls reuse the stored colors.
         */
        private boolean generatedTextColors;
        private int bodyTextColor;
        private int titleTextColor;

        /**
         * Reusable buffer for getHsl, allocated on first use.
         */
        private float[] hsl;

        public Swatch(int rgbColor, int population) {
            this.red = Color.red(rgbColor);
            this.green = Color.green(rgbColor);
            this.blue = Color.blue(rgbColor);
            this.rgb = rgbColor;
            this.population = population;
        }

        /**
         * Tries white text first, needing contrast 3.0 for title and 4.5 for body. Black is used
         * only if either white result fails. If neither color passes both levels, each role takes
         * whichever color passed for it. The code treats a result of -1 as no usable alpha.
         */
        private void generateTextColors() {
            if (!generatedTextColors) {
                final int yiqLight = ColorUtils.findMinContrastColor(Color.WHITE, rgb, 3.0f);
                final int yiqLightBody = ColorUtils.findMinContrastColor(Color.WHITE, rgb, 4.5f);

                if (yiqLight != -1 && yiqLightBody != -1) {
                    titleTextColor = ColorUtils.compositeColors(Color.WHITE, yiqLight);
                    bodyTextColor = ColorUtils.compositeColors(Color.WHITE, yiqLightBody);
                } else {
                    final int yiqDark = ColorUtils.findMinContrastColor(Color.BLACK, rgb, 3.0f);
                    final int yiqDarkBody = ColorUtils.findMinContrastColor(Color.BLACK, rgb, 4.5f);

                    if (yiqDark != -1 && yiqDarkBody != -1) {
                        titleTextColor = ColorUtils.compositeColors(Color.BLACK, yiqDark);
                        bodyTextColor = ColorUtils.compositeColors(Color.BLACK, yiqDarkBody);
                    } else {
                        titleTextColor = (yiqLight != -1) ?
                                ColorUtils.compositeColors(Color.WHITE, yiqLight) :
                                ColorUtils.compositeColors(Color.BLACK, yiqDark);
                        bodyTextColor = (yiqLightBody != -1) ?
                                ColorUtils.compositeColors(Color.WHITE, yiqLightBody) :
                                ColorUtils.compositeColors(Color.BLACK, yiqDarkBody);
                    }
                }
                generatedTextColors = true;
            }
        }

        public int getTitleTextColor() {
            generateTextColors();
            return titleTextColor;
        }

        /**
         * Recomputes HSL from red, green and blue on every call, writing into the one cached
         * array. Every caller therefore receives the same array instance, and a value a caller
         * writes into it stays visible until the next call overwrites it.
         */
        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
            }
            ColorUtils.RGBToHSL(red, green, blue, hsl);
            return hsl;
        }

        public int getPopulation() {
            return population;
        }

        public int getRgb() {
            return rgb;
        }

        /**
         * Equality uses only rgb and population; the lazily filled hsl and text-color fields play
         * no part, so a swatch compares equal before and after its text colors are generated.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o == null || Swatch.class != o.getClass())
                return false;

            Swatch swatch = (Swatch)o;
            return population == swatch.population && rgb == swatch.rgb;
        }

        public int getBodyTextColor() {
            generateTextColors();
            return bodyTextColor;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination of the same two fields as equals, e.g. rgb 2 and
            // population 5 give 31 * 2 + 5 = 67; int overflow simply wraps.
            int result = rgb;
            result = 31 * result + population;
            return result;
        }

        @Override
        public String toString() {
            // Calls getHsl and both text-color getters, so printing a swatch also triggers the
            // one-time contrast search.
            return new StringBuilder(Swatch.class.getSimpleName())
                    .append(decrypt_string.decrypt(new int[]{24951, 87, 44, 37, 48, 53, 77, 87, 84}))
                    .append(Integer.toHexString(getRgb()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{49092, 228, 159, 140, 151, 136, 254, 228}))
                    .append(Arrays.toString(getHsl()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{39263, 127, 4, 15, 48, 47, 42, 51, 62, 43, 54, 48, 49, 101, 127}))
                    .append(population)
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{9208, 216, 163, 172, 145, 140, 148, 157, 216, 172, 157, 128, 140, 194, 216, 219}))
                    .append(Integer.toHexString(getBodyTextColor()))
                    .append(']')
                    .append(decrypt_string.decrypt(new int[]{30140, 156, 231, 254, 211, 216, 197, 156, 232, 217, 196, 200, 134, 156, 159}))
                    .append(Integer.toHexString(getTitleTextColor()))
                    .append(']')
                    .toString();
        }
    }


    /**
     * Filter that PaletteBuilder installs by default. It rejects lightness at or below 0.05 or at
     * or above 0.95. It also rejects a hue from 10 to 37 inclusive when saturation is at most
     * 0.82. The rgb argument is not consulted.
     */
    static final Filter defaultFilter = new Filter() {
        private static final float RED_THRESHOLD = 10f;
        private static final float RED_MAX = 37f;
        private static final float SATURATION_MAX = 0.82f;
        private static final float LUMINANCE_MIN = 0.05f;
        private static final float LUMINANCE_MAX = 0.95f;

        @Override
        public boolean isAllowed(int rgb, float[] hsl) {
            return !isWhite(hsl) && !isBlack(hsl) && !isNearRedILine(hsl);
        }

        private boolean isBlack(float[] hslColor) {
            return hslColor[2] <= LUMINANCE_MIN;
        }

        private boolean isWhite(float[] hslColor) {
            return hslColor[2] >= LUMINANCE_MAX;
        }

        private boolean isNearRedILine(float[] hslColor) {
            return hslColor[0] >= RED_THRESHOLD && hslColor[0] <= RED_MAX &&
                    hslColor[1] <= SATURATION_MAX;
        }
    };

    /**
     * Quantizer output, scanned in order by both findDominantSwatch and findBestSwatch, so list
     * order decides ties.
     */
    private final List<Swatch> swatches;
    private final List<Target> targets;

    /**
     * RGB values claimed by exclusive targets during generateTargetSwatches; emptied again once
     * every target has been assigned.
     */
    private final SparseBooleanArray usedColors;
    private final Map<Target, Swatch> targetSwatches;

    /**
     * Highest-population swatch, or null for an empty list; its population is the denominator of
     * every population score.
     */
    private final Swatch dominantSwatch;

    /**
     * Leaves targetSwatches empty, so generateTargetSwatches must run before any getter can return
     * a swatch; PaletteBuilder.generate does this. findDominantSwatch runs last because it reads
     * the swatches field assigned above.
     */
    Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;

        this.usedColors = new SparseBooleanArray();
        this.targetSwatches = new ArrayMap<>();

        this.dominantSwatch = findDominantSwatch();
    }

    /**
     * Holds the source bitmap and tuning values; generate() runs scaling, optional cropping,
     * quantization and target assignment in that order.
     */
    public static final class PaletteBuilder {
        private final List<Swatch> swatches;
        private final Bitmap bitmap;
        private final List<Target> targets = new ArrayList<>();

        private int maxColors = 16;
        /**
         * Target pixel area for downscaling. While positive it takes precedence over
         * resizeMaxDimension in scaleBitmap, whose default of -1 disables the dimension rule
         * anyway.
         */
        private int resizeArea = 112 * 112;
        private int resizeMaxDimension = -1;
        private final List<Filter> filters = new ArrayList<>();
        private Rect region;


        /**
         * A null or recycled bitmap is rejected with IllegalArgumentException. The six default
         * targets are added in a fixed order, and that order matters because exclusive targets
         * claim colors in list order.
         */
        public PaletteBuilder(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{9081, 59, 16, 13, 20, 24, 9, 89, 16, 10, 89, 23, 22, 13, 89, 15, 24, 21, 16, 29}));
            }

            this.filters.add(defaultFilter);

            this.bitmap = bitmap;
            this.swatches = null;

            targets.add(Target.MUTED);
            targets.add(Target.LIGHT_MUTED);
            targets.add(Target.DARK_VIBRANT);
            targets.add(Target.LIGHT_VIBRANT);
            targets.add(Target.DARK_MUTED);
            targets.add(Target.VIBRANT);
        }

        /**
         * Copies the whole bitmap into an int array; if a region is set, it then copies that
         * region row by row into a compact array. Row r's source offset is (r + top) * bitmapWidth
         * + left, e.g. width 100 with top 5 and left 10 gives 510 for row 0 and 610 for row 1. A
         * region reaching outside the bitmap makes arraycopy throw.
         */
        private int[] getPixelsInRegion(Bitmap bitmap) {
            final int bitmapWidth = bitmap.getWidth();
            final int bitmapHeight = bitmap.getHeight();

            final int[] pixels = new int[bitmapWidth * bitmapHeight];
            bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            if (this.region == null) {
                return pixels;
            } else {
                final int regionWidth = this.region.width();
                final int regionHeight = this.region.height();
                final int[] regionPixels = new int[regionWidth * regionHeight];
                for (int row = 0; row < regionHeight; row++) {
                    System.arraycopy(pixels,
                            ((row + this.region.top) * bitmapWidth) + this.region.left, regionPixels,
                            row * regionWidth, regionWidth);
                }
                return regionPixels;
            }
        }

        /**
         * The area rule keeps the aspect ratio: a 448x448 bitmap has area 200704, giving a ratio
         * of sqrt(12544 / 200704) = 0.25 and a 112x112 result. The dimension rule scales the
         * longer side to the limit, e.g. 800 with limit 200 gives 0.25. New sizes are rounded up
         * with ceil.
         */
        private Bitmap scaleBitmap(Bitmap bitmap) {
            double scaleRatio = -1;

            if (this.resizeArea > 0) {
                final int bitmapArea = bitmap.getWidth() * bitmap.getHeight();
                if (bitmapArea > resizeArea) {
                    scaleRatio = Math.sqrt(resizeArea / (double) bitmapArea);
                }
            } else if (this.resizeMaxDimension > 0) {
                final int maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                if (maxDimension > resizeMaxDimension) {
                    scaleRatio = resizeMaxDimension / (double) maxDimension;
                }
            }

            // A ratio of -1 means no rule asked for scaling; generate detects this unscaled case
            // by comparing references with this.bitmap.
            if (scaleRatio <= 0) {
                return bitmap;
            }

            return Bitmap.createScaledBitmap(bitmap,
                    (int) Math.ceil(bitmap.getWidth() * scaleRatio),
                    (int) Math.ceil(bitmap.getHeight() * scaleRatio),
                    false);
        }

        public Palette generate() {
            List<Swatch> swatches;

            if (bitmap != null) {
                final Bitmap bitmap = scaleBitmap(this.bitmap);
                final Rect region = this.region;
                // After scaling, the region is converted by the width ratio. Left and top are
                // floored; right and bottom are ceiled and clamped to the new size, so the crop
                // still covers the same area. The local region refers to this.region, so the
                // builder's Rect is rewritten in place.
                if (bitmap != this.bitmap && region != null) {
                    final double scale = bitmap.getWidth() / (double) this.bitmap.getWidth();
                    region.left = (int) Math.floor(region.left * scale);
                    region.top = (int) Math.floor(region.top * scale);
                    region.right = Math.min((int) Math.ceil(region.right * scale),
                            bitmap.getWidth());
                    region.bottom = Math.min((int) Math.ceil(region.bottom * scale),
                            bitmap.getHeight());
                }

                final int[] pixels = getPixelsInRegion(bitmap);
                final int colorCount = this.maxColors;
                // A null array is passed when the filter list is empty.
                final Filter[] filterArray = this.filters.isEmpty() ? null :
                        this.filters.toArray(new Filter[this.filters.size()]);
                final ColorQuantizer quantizer = new ColorQuantizer(pixels, colorCount, filterArray);

                // The pixels already sit in an int array, so the scaled copy can be recycled
                // before quantizing; the caller's own bitmap is never recycled here.
                if (bitmap != this.bitmap) {
                    bitmap.recycle();
                }

                swatches = quantizer.quantize();

            } else if (this.swatches != null) {
                swatches = this.swatches;
            } else {
                throw new AssertionError();
            }

            // Target assignment runs immediately after construction, so the returned palette's
            // getters are already populated.
            final Palette palette = new Palette(swatches, this.targets);
            palette.generateTargetSwatches();

            return palette;
        }
    }

    /**
     * Sums three weighted terms, skipping any term whose weight is not positive. The saturation
     * and lightness terms reward closeness: weight 0.24, target saturation 1.0 and swatch
     * saturation 0.8 give 0.24 * 0.8 = 0.192. The population term is the share of the dominant
     * count: 50 of 200 with weight 0.52 gives 0.13.
     */
    private float scoreSwatch(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();

        // Falls back to 1 when no dominant swatch exists, so the population division never divides
        // by zero.
        final int maxPopulation = (this.dominantSwatch != null) ? dominantSwatch.getPopulation() : 1;
        float saturationScore = 0;
        float luminanceScore = 0;
        float populationScore = 0;

        if (target.getSaturationWeight() > 0) {
            saturationScore = (target.getSaturationWeight()
                    * (1f - Math.abs(hsl[1] - target.getTargetSaturation())));
        }

        if (target.getLightnessWeight() > 0) {
            luminanceScore = (target.getLightnessWeight()
                    * (1f - Math.abs(hsl[2] - target.getTargetLightness())));
        }

        if (target.getPopulationWeight() > 0) {
            populationScore = (target.getPopulationWeight()
                    * (swatch.getPopulation() / (float) maxPopulation));
        }

        return saturationScore + luminanceScore + populationScore;
    }

    /**
     * Strict greater-than keeps the first swatch among equal populations; an empty list yields
     * null.
     */
    private Swatch findDominantSwatch() {
        int maxPop = Integer.MIN_VALUE;
        Swatch maxSwatch = null;

        for (int i = 0, count = swatches.size(); i < count; i++) {
            Swatch swatch = swatches.get(i);
            if (swatch.getPopulation() > maxPop) {
                maxSwatch = swatch;
                maxPop = swatch.getPopulation();
            }
        }

        return maxSwatch;
    }

    private Swatch findAndMarkSwatch(Target target) {
        final Swatch bestSwatch = findBestSwatch(target);
        if (bestSwatch != null && target.isExclusive()) {
            // Make sure we only allow this populous swatch to be used once for all of the targets
            usedColors.append(bestSwatch.getRgb(), true);
        }
        return bestSwatch;
    }

    /**
     * The first suitable swatch is taken whatever its score, and later swatches replace it only
     * with a strictly higher score, so ties go to the earlier swatch. Returns null when no swatch
     * passes isSwatchSuitable.
     */
    private Swatch findBestSwatch(Target target) {
        float maxScore = 0;
        Swatch maxScoreSwatch = null;

        for (int i = 0, count = swatches.size(); i < count; i++) {
            Swatch swatch = swatches.get(i);

            if (isSwatchSuitable(swatch, target)) {
                float score = scoreSwatch(swatch, target);
                if (maxScoreSwatch == null || score > maxScore) {
                    maxScoreSwatch = swatch;
                    maxScore = score;
                }
            }
        }

        return maxScoreSwatch;
    }

    /**
     * All range bounds are inclusive. A color already claimed by an exclusive target is rejected
     * even when it lies inside every range.
     */
    private boolean isSwatchSuitable(Swatch swatch, Target target) {
        final float[] hsl = swatch.getHsl();
        return (hsl[1] >= target.getMinSaturation() && hsl[1] <= target.getMaxSaturation()
                && hsl[2] >= target.getMinLightness() && hsl[2] <= target.getMaxLightness()
                && !usedColors.get(swatch.getRgb()));
    }

    /**
     * Weights are normalized just before each target is scored. Every result is stored, including
     * null, so an unmatched target maps to null.
     */
    void generateTargetSwatches() {
        for (int i = 0, count = targets.size(); i < count; i++) {
            final Target target = targets.get(i);
            target.normalizeWeights();
            targetSwatches.put(target, findAndMarkSwatch(target));
        }
        // We now clear out the used colors
        usedColors.clear();
    }

    public Swatch getVibrantSwatch() {
        return getSwatchForTarget(Target.VIBRANT);
    }

    /**
     * Returns null both for a target that found no suitable swatch and for a target absent from
     * the builder's list.
     */
    public Swatch getSwatchForTarget(Target target) {
        return targetSwatches.get(target);
    }

    public Swatch getDarkVibrantSwatch() {
        return getSwatchForTarget(Target.DARK_VIBRANT);
    }

    public Swatch getLightVibrantSwatch() {
        return getSwatchForTarget(Target.LIGHT_VIBRANT);
    }

    public Swatch getMutedSwatch() {
        return getSwatchForTarget(Target.MUTED);
    }

    public Swatch getDarkMutedSwatch() {
        return getSwatchForTarget(Target.DARK_MUTED);
    }

    public Swatch getLightMutedSwatch() {
        return getSwatchForTarget(Target.LIGHT_MUTED);
    }
}
