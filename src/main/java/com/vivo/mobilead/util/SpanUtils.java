package com.vivo.mobilead.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {

    /** The text in the first color, with each occurrence of the highlight in the second color. */
    public static CharSequence buildColoredText(String text, String highlight, String color, String highlightColor) {
        if (text == null) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        Integer base = parse(color);
        if (base != null) {
            span.setSpan(new ForegroundColorSpan(base), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Integer high = parse(highlightColor);
        if (high != null && !TextUtils.isEmpty(highlight)) {
            int from = text.indexOf(highlight);
            while (from >= 0) {
                span.setSpan(new ForegroundColorSpan(high), from, from + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = text.indexOf(highlight, from + highlight.length());
            }
        }
        return span;
    }

    private static Integer parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return null;
        }
    }
}
