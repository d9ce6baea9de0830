package com.qq.e.dl.expr;

/**
 * A length from an expression: an absolute number, or a percentage ("50%", "50%w" of the width,
 * "50%h" of the height) resolved against the offsets given.
 */
public class ExprResult {
    private final double number;
    private final boolean relative;
    private final boolean widthRelative;

    public ExprResult(Object value) {
        String text = value == null ? "" : value.toString().trim();
        int percent = text.indexOf('%');
        relative = percent > 0;
        widthRelative = relative && !text.endsWith("h");
        number = ActionArgs.toDouble(relative ? text.substring(0, percent) : value);
    }

    public boolean isRelative() {
        return relative;
    }

    public boolean isWidthRelative() {
        return widthRelative;
    }

    /** The number as written (the percentage of a relative length). */
    public double rawValue() {
        return number;
    }

    public double numberValue() {
        return number;
    }

    /** The absolute value, 0 for a relative length. */
    public float getValue() {
        return relative ? 0 : (float) number;
    }

    /** The percentage, 0 for an absolute length. */
    public float getPercent() {
        return relative ? (float) number : 0;
    }

    /** The length: a percentage of offsetX (width) or offsetY (height), else the number. */
    public int resolve(int offsetX, int offsetY) {
        if (!relative) {
            return (int) number;
        }
        return (int) (number * (widthRelative ? offsetX : offsetY) / 100);
    }
}
