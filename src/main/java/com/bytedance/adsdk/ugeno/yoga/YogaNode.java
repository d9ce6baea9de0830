package com.bytedance.adsdk.ugeno.yoga;

/**
 * A container's flex settings, which its {@link YogaLayout} lays its children out by. Part of the
 * flex layout that stands in for the yoga engine: children run top to bottom (yoga's default
 * column), the main-axis setting places them along it, the width setting aligns them across it.
 */
public class YogaNode {
    private YogaMainAxisAlign mainAxisAlign = YogaMainAxisAlign.DEFAULT;
    private YogaDisplay display = YogaDisplay.DEFAULT;
    private YogaOverflow overflow = YogaOverflow.DEFAULT;
    private YogaAlign widthUnit = YogaAlign.DEFAULT;
    private YogaAlign heightUnit = YogaAlign.DEFAULT;
    private final float[] padding = new float[4];

    public void setMainAxisAlign(YogaMainAxisAlign mainAxisAlign) {
        this.mainAxisAlign = mainAxisAlign;
    }

    public YogaMainAxisAlign getMainAxisAlign() {
        return mainAxisAlign;
    }

    public void setDisplay(YogaDisplay display) {
        this.display = display;
    }

    public YogaDisplay getDisplay() {
        return display;
    }

    public void setOverflow(YogaOverflow overflow) {
        this.overflow = overflow;
    }

    public YogaOverflow getOverflow() {
        return overflow;
    }

    /** How children are aligned across the width (each child's own alignment aside). */
    public void setWidthUnit(YogaAlign widthUnit) {
        this.widthUnit = widthUnit;
    }

    public YogaAlign getWidthUnit() {
        return widthUnit;
    }

    /** How lines of children are aligned across the height; with one line (no wrapping here) it has no effect, as in yoga. */
    public void setHeightUnit(YogaAlign heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setPadding(YogaEdge edge, float value) {
        padding[edge.ordinal()] = value;
    }

    public float getPadding(YogaEdge edge) {
        return padding[edge.ordinal()];
    }
}
