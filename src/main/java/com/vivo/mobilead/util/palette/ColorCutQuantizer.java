package com.vivo.mobilead.util.palette;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reduces an image's pixels to at most maxColors swatches: colours are quantized to 5 bits per
 * channel, filtered, and (when too many remain) the colour boxes are split at the median of their
 * widest channel until there are enough; each box gives its average colour.
 */
public class ColorCutQuantizer {
    private final List<Palette.Swatch> swatches = new ArrayList<>();

    public ColorCutQuantizer(int[] pixels, int maxColors, Palette.PixelFilter[] filters) {
        Map<Integer, Integer> histogram = new HashMap<>();
        float[] hsl = new float[3];
        for (int pixel : pixels) {
            int q = quantize(pixel);
            int rgb = expand(q);
            ColorUtils.colorToHSL(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
            if (!accepted(filters, rgb, hsl)) {
                continue;
            }
            Integer count = histogram.get(q);
            histogram.put(q, count == null ? 1 : count + 1);
        }
        List<int[]> colors = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : histogram.entrySet()) {
            colors.add(new int[]{e.getKey(), e.getValue()});
        }
        if (colors.size() <= maxColors) {
            for (int[] c : colors) {
                swatches.add(new Palette.Swatch(expand(c[0]), c[1]));
            }
            return;
        }
        List<List<int[]>> boxes = new ArrayList<>();
        boxes.add(colors);
        while (boxes.size() < maxColors) {
            int widest = -1;
            int widestRange = 0;
            for (int i = 0; i < boxes.size(); i++) {
                int range = range(boxes.get(i), widestChannel(boxes.get(i)));
                if (boxes.get(i).size() > 1 && range > widestRange) {
                    widest = i;
                    widestRange = range;
                }
            }
            if (widest < 0) {
                break;
            }
            List<int[]> box = boxes.remove(widest);
            final int channel = widestChannel(box);
            box.sort((a, b) -> Integer.compare(component(a[0], channel), component(b[0], channel)));
            int mid = box.size() / 2;
            boxes.add(new ArrayList<>(box.subList(0, mid)));
            boxes.add(new ArrayList<>(box.subList(mid, box.size())));
        }
        for (List<int[]> box : boxes) {
            long r = 0, g = 0, b = 0, population = 0;
            for (int[] c : box) {
                int rgb = expand(c[0]);
                r += (long) Color.red(rgb) * c[1];
                g += (long) Color.green(rgb) * c[1];
                b += (long) Color.blue(rgb) * c[1];
                population += c[1];
            }
            if (population > 0) {
                swatches.add(new Palette.Swatch(Color.rgb((int) (r / population), (int) (g / population),
                        (int) (b / population)), (int) population));
            }
        }
    }

    public List<Palette.Swatch> getQuantizedColors() {
        return swatches;
    }

    private static boolean accepted(Palette.PixelFilter[] filters, int rgb, float[] hsl) {
        if (filters != null) {
            for (Palette.PixelFilter filter : filters) {
                if (!filter.accept(rgb, hsl)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int quantize(int color) {
        return (Color.red(color) >> 3) << 10 | (Color.green(color) >> 3) << 5 | (Color.blue(color) >> 3);
    }

    private static int expand(int q) {
        return Color.rgb(((q >> 10) & 31) << 3, ((q >> 5) & 31) << 3, (q & 31) << 3);
    }

    private static int component(int q, int channel) {
        return (q >> (10 - 5 * channel)) & 31;
    }

    private static int widestChannel(List<int[]> box) {
        int best = 0;
        int bestRange = -1;
        for (int ch = 0; ch < 3; ch++) {
            int r = range(box, ch);
            if (r > bestRange) {
                best = ch;
                bestRange = r;
            }
        }
        return best;
    }

    private static int range(List<int[]> box, int channel) {
        int min = 31;
        int max = 0;
        for (int[] c : box) {
            int v = component(c[0], channel);
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return max - min;
    }
}
