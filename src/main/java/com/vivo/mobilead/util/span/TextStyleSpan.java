package com.vivo.mobilead.util.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** A span that sets bold, text color and a text shadow (radius, dx, dy, color) on the text it covers. */
public class TextStyleSpan extends CharacterStyle {
    private boolean bold;
    private Integer textColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    public TextStyleSpan setBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    public TextStyleSpan setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    public TextStyleSpan setShadow(float radius, float dx, float dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        return this;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(bold);
        if (textColor != null) {
            tp.setColor(textColor);
        }
        if (shadowRadius > 0) {
            tp.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
    }
}
