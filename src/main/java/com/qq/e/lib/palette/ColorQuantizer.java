package com.qq.e.lib.palette;

import android.graphics.Color;

import com.qq.e.lib.color.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Reduces a bitmap's pixels to at most maxColors swatches by median cut: colours are reduced to 5
 * bits a channel, the filters drop unwanted ones, and the box with the largest volume is split at
 * the population median of its longest side until there are enough boxes.
 */
final class ColorQuantizer {
    private static final int BITS = 5;
    private static final int MASK = (1 << BITS) - 1;

    private final Palette.Filter[] filters;
    private final int[] colors;
    private final int[] histogram;
    private final int maxColors;
    private final float[] hsl = new float[3];

    ColorQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.filters = filters;
        this.maxColors = maxColors;
        histogram = new int[1 << (BITS * 3)];
        for (int pixel : pixels) {
            histogram[quantize(pixel)]++;
        }
        int distinct = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0 && shouldIgnore(expand(color))) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinct++;
            }
        }
        colors = new int[distinct];
        int index = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[index++] = color;
            }
        }
    }

    List<Palette.Swatch> quantize() {
        List<Palette.Swatch> swatches = new ArrayList<Palette.Swatch>();
        if (colors.length <= maxColors) {
            for (int color : colors) {
                swatches.add(new Palette.Swatch(expand(color), histogram[color]));
            }
            return swatches;
        }
        PriorityQueue<Box> queue = new PriorityQueue<Box>(maxColors, new Comparator<Box>() {
            @Override
            public int compare(Box a, Box b) {
                return b.volume() - a.volume();
            }
        });
        queue.offer(new Box(0, colors.length - 1));
        while (queue.size() < maxColors) {
            Box box = queue.poll();
            if (box == null || box.upper <= box.lower) {
                if (box != null) {
                    queue.offer(box);
                }
                break;
            }
            queue.offer(box.split());
            queue.offer(box);
        }
        for (Box box : queue) {
            Palette.Swatch swatch = box.average();
            if (!shouldIgnore(swatch.getRgb())) {
                swatches.add(swatch);
            }
        }
        return swatches;
    }

    private boolean shouldIgnore(int rgb) {
        if (filters == null || filters.length == 0) {
            return false;
        }
        ColorUtils.RGBToHSL(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
        for (Palette.Filter filter : filters) {
            if (!filter.isAllowed(rgb, hsl)) {
                return true;
            }
        }
        return false;
    }

    private static int quantize(int rgb) {
        return ((Color.red(rgb) >> (8 - BITS)) << (BITS * 2)) | ((Color.green(rgb) >> (8 - BITS)) << BITS)
                | (Color.blue(rgb) >> (8 - BITS));
    }

    private static int red(int color) {
        return (color >> (BITS * 2)) & MASK;
    }

    private static int green(int color) {
        return (color >> BITS) & MASK;
    }

    private static int blue(int color) {
        return color & MASK;
    }

    /** The 8-bit colour of a quantized one. */
    private static int expand(int color) {
        return Color.rgb(red(color) << (8 - BITS), green(color) << (8 - BITS), blue(color) << (8 - BITS));
    }

    /** A range of the colours array and the bounds of the colours in it. */
    private final class Box {
        final int lower;
        int upper;
        int minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue;

        Box(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
            fitBounds();
        }

        int volume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) * (maxBlue - minBlue + 1);
        }

        void fitBounds() {
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            for (int i = lower; i <= upper; i++) {
                int c = colors[i];
                minRed = Math.min(minRed, red(c));
                maxRed = Math.max(maxRed, red(c));
                minGreen = Math.min(minGreen, green(c));
                maxGreen = Math.max(maxGreen, green(c));
                minBlue = Math.min(minBlue, blue(c));
                maxBlue = Math.max(maxBlue, blue(c));
            }
        }

        /** Splits off the upper half (by population, along the longest side); this box keeps the lower half. */
        Box split() {
            final int side;
            int redLength = maxRed - minRed;
            int greenLength = maxGreen - minGreen;
            int blueLength = maxBlue - minBlue;
            if (redLength >= greenLength && redLength >= blueLength) {
                side = 0;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                side = 1;
            } else {
                side = 2;
            }
            Integer[] range = new Integer[upper - lower + 1];
            for (int i = lower; i <= upper; i++) {
                range[i - lower] = colors[i];
            }
            Arrays.sort(range, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return component(a, side) - component(b, side);
                }
            });
            int population = 0;
            for (int i = lower; i <= upper; i++) {
                colors[i] = range[i - lower];
                population += histogram[colors[i]];
            }
            int count = 0;
            int splitPoint = lower;
            for (int i = lower; i < upper; i++) {
                count += histogram[colors[i]];
                if (count >= population / 2) {
                    splitPoint = i;
                    break;
                }
            }
            Box other = new Box(splitPoint + 1, upper);
            upper = splitPoint;
            fitBounds();
            return other;
        }

        private int component(int color, int side) {
            return side == 0 ? red(color) : side == 1 ? green(color) : blue(color);
        }

        Palette.Swatch average() {
            long r = 0, g = 0, b = 0;
            int population = 0;
            for (int i = lower; i <= upper; i++) {
                int c = colors[i];
                int count = histogram[c];
                population += count;
                r += (long) count * red(c);
                g += (long) count * green(c);
                b += (long) count * blue(c);
            }
            int shift = 8 - BITS;
            int rgb = Color.rgb((int) (r / population) << shift, (int) (g / population) << shift, (int) (b / population) << shift);
            return new Palette.Swatch(rgb, population);
        }
    }
}
