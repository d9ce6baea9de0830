package com.vivo.mobilead.util.palette;

import java.util.List;

public class ColorCutQuantizer {
    public ColorCutQuantizer(int[] arg0, int arg1, PixelFilter[] arg2) {
    }
    public List<Palette.Swatch> getQuantizedColors() {
        return null;
    }
    public static class PixelFilter {
    }
}
