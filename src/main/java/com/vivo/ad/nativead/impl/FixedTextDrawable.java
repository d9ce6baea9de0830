/*
 * Draws one line of text for a FixedText view using a TextPaint and a StaticLayout, and turns taps
 * on its clickable spans into clicks. The constructor sets up the paint and applies the owner's
 * size and color. setText and setTextSizeRaw rebuild the layout through updateLayout, then ask the
 * view to remeasure and redraw. onMeasure stores a width and height that the two measure-spec
 * getters return later, so those values mean nothing until it has run. Text size is kept between 9
 * and 12 dp, and text alpha is kept at 77 or more.
 */
package com.vivo.ad.nativead.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.nativead.FixedText;
import com.vivo.mobilead.unified.base.view.ComplianceViewInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.utils.BlankReplacementSpan;

/**
 * 为FixedText提供可重用的FixedText绘制逻辑
 */
public class FixedTextDrawable extends NativeButtonBase implements ComplianceViewInterface {

    //文字大小和颜色默认值
    float defaultTextSize = 12.0F;
    int defaultColor = 0xFF999999;

    protected TextPaint paint;

    /**
     * Only updateLayout builds this, so it stays null until setText or a size change through
     * setTextSizeRaw. While it is null, draw and tap handling do nothing.
     */
    private StaticLayout layout;

    private CharSequence text = decrypt_string.decrypt(new int[]{46270});
    private View view; //fixtextwidget content
    private Context context;

    /**
     * The owner is also the view that is invalidated and relaid out. A positive owner size and a
     * nonzero owner color replace the defaults, each through its clamping setter.
     */
    public FixedTextDrawable(FixedText owner, Context context) {
        super(owner);
        view = owner;
        this.context = context;

        paint = new TextPaint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(DensityUtils.dip2px(context, defaultTextSize));
        paint.setColor(defaultColor);
        // The shadow has a 1 dp radius and is offset 1 dp straight down. The text is also
        // underlined.
        paint.setShadowLayer(DensityUtils.dp2px(getContext(), 1.0F), 0.0F,
                DensityUtils.dp2px(getContext(), 1.0F),
                Color.parseColor(decrypt_string.decrypt(new int[]{28506, 121, 24, 105, 99, 99, 99, 99, 99, 99})));
        paint.setUnderlineText(true);

        // Enabled so the owner can take taps, which onTouchEventFixedText matches against the
        // clickable spans.
        owner.setClickable(true);
        owner.setLongClickable(true);

        if (owner.size > 0) {
            setTextSize(owner.size);
        }
        if (owner.color != 0) {
            setTextColorRaw(owner.color);
        }
    }

    /**
     * Null becomes a fixed fallback string. The layout is rebuilt at once, and the view is asked
     * to remeasure because the text width, and so the measured width, may change.
     */
    public void setText(CharSequence text) {
        this.text = text != null ? text : decrypt_string.decrypt(new int[]{17431});
        updateLayout();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout != null) {
            layout.draw(canvas);
        }
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float width) {
        return TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
    }

    /**
     * Returns the plain pixel height stored by the last onMeasure. It is 0 before the first
     * measure.
     */
    @Override
    public int getHeightMeasureSpec() {
        return measuredHeight;
    }

    private int measuredHeight;
    private int measuredWidth;

    @Override
    public String getText() {
        return text != null ? text.toString() : decrypt_string.decrypt(new int[]{25031});
    }

    @Override
    public int getTextColor() {
        return paint.getColor();
    }

    @Override
    public float getTextSize() {
        return paint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return measuredWidth;
    }

    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Sizes a single unwrapped line and ignores the incoming specs. The width is the text's full
     * desired width plus horizontal padding; for example, 80.4 px of text with 8 px padding on
     * each side gives 96. The height is the font's top-to-bottom extent plus vertical padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthPadding = 0;
        int heightPadding = 0;
        if (view != null) {
            widthPadding = view.getPaddingLeft() + view.getPaddingRight();
            heightPadding = view.getPaddingTop() + view.getPaddingBottom();
        }

        measuredWidth = Math.round(Layout.getDesiredWidth(text, paint)) + widthPadding;
        paint.getFontMetrics(fontMetrics);
        measuredHeight = Math.round(fontMetrics.bottom - fontMetrics.top) + heightPadding;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    /**
     * Acts on ACTION_UP only. The touch y picks a layout line and the touch x picks a character
     * offset on that line. The first CustomClickableSpan whose range holds that offset, end
     * included, gets onClick with the owner view, and the event counts as handled. Plain text, a
     * missing layout or a miss returns false.
     */
    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (layout == null) return false;
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                FixedText.CustomClickableSpan[] spans =
                        spannable.getSpans(0, text.length(), FixedText.CustomClickableSpan.class);
                for (FixedText.CustomClickableSpan span : spans) {
                    //获取当前span开始和结束的offset位置
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    int lineForVertical = layout.getLineForVertical((int) event.getY());
                    int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, event.getX());
                    if (offsetForHorizontal >= start && offsetForHorizontal <= end) {
                        span.onClick(view);
                        return true;
                    }
                }

            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas, String src) {

    }

    @Override
    public void setTextColorRaw(int color) {
        // 保证文字最低透明度为77
        int alpha = Color.alpha(color);
        // A color with alpha below 77 keeps its RGB but gets alpha 77, so 0x20FFFFFF becomes
        // 0x4DFFFFFF. Only a redraw follows, because the size does not change.
        if (alpha < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }
        paint.setColor(color);
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Takes a size in dp and clamps it to 9–12, so 14 becomes 12 and 6 becomes 9. It converts the
     * result to pixels with the context's display metrics, or with system metrics when there is no
     * context.
     */
    @Override
    public void setTextSize(float size) {
        float textSizeDp = Math.min(12, Math.max(9, size));
        Context context = getContext();
        Resources res;
        if (context == null) {
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
        float textSizePx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, textSizeDp, res.getDisplayMetrics());
        setTextSizeRaw(textSizePx);
    }

    @Override
    public void setTextSizeRaw(float sizePx) {
        // The check compares the raw value before clamping. An unchanged size skips the layout
        // rebuild and relayout, but a different value that clamps to the current size still
        // triggers them.
        if (sizePx == paint.getTextSize()) return;
        float max = DensityUtils.dip2px(getContext(), 12.0F);
        float min = DensityUtils.dip2px(getContext(), 9.0F);
        // Clamped again in pixels to the 9–12 dp range, so callers passing raw pixels get the same
        // limits as setTextSize.
        paint.setTextSize(Math.min(max, Math.max(min, sizePx)));
        updateLayout();
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
    }

    /**
     * Joins name, size, version and publisher into one line. Each is cut with an end ellipsis to
     * its own width: 67, 45, 60 and 125 dp. Each separator carries a spacer span about 6.67 dp
     * wide.
     */
    public CharSequence buildDescription(String name, long size, String version, String publisher) {
        int mr10 = DensityUtils.dip2px(getContext(), 6.67f);//内容与背景分割符的左右距离
        FixedTextDrawable d = this;
        CharSequence name_e = d.ellipsize(name, DensityUtils.dip2px(getContext(), 67.0F));
        String sep = decrypt_string.decrypt(new int[]{47097, 217});
        String metric = size > 1024 * 1024
                ? decrypt_string.decrypt(new int[]{18312, 207, 202})
                : decrypt_string.decrypt(new int[]{39249, 28, 19});
        // Sizes above 1,048,576 are divided by 1,048,576 (shift 20), and all others by 1,024
        // (shift 10), with the remainder dropped. For example, 5,242,880 gives 5 and 3,000 gives
        // 2.
        int bits = size > 1024 * 1024 ? 20 : 10;
        CharSequence size_e = d.ellipsize(String.valueOf(size >> bits), DensityUtils.dip2px(getContext(), 45.0F));
        CharSequence version_e = d.ellipsize(version, DensityUtils.dip2px(getContext(), 60.0F));
        CharSequence publisher_e = d.ellipsize(publisher, DensityUtils.dip2px(getContext(), 125.0F));
        // Each spacer span covers only its separator and does not grow over text appended after
        // it.
        return new SpannableStringBuilder(name_e)
                .append(sep, new BlankReplacementSpan(mr10), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(size_e).append(metric)
                .append(sep, new BlankReplacementSpan(mr10), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(decrypt_string.decrypt(new int[]{23720, 222})).append(version_e)
                .append(sep, new BlankReplacementSpan(mr10), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(publisher_e);
    }

    private Context getContext() {
        return this.context;
    }

    /**
     * The layout width is the text's desired width, so the text stays on one line. API 23 and up
     * use StaticLayout.Builder. Older versions use the constructor with 1.0 line spacing, no added
     * spacing and font padding included.
     */
    private void updateLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            buildLayout();
        } else {
            layout = new StaticLayout(text, paint, Math.round(Layout.getDesiredWidth(text, paint)),
                    Layout.Alignment.ALIGN_NORMAL, 1.0f,
                    0.0f, true);
        }
    }

    /**
     * Covers the whole text with the same paint and single-line width as the older path, and
     * leaves the other builder settings at their defaults.
     */
    private void buildLayout() {
        CharSequence content = text;
        int lengthText = content.length();
        TextPaint lp = paint;
        int width = Math.round(Layout.getDesiredWidth(content, lp));
        layout = StaticLayout.Builder.obtain(content, 0, lengthText, lp, width).build();
    }
}
