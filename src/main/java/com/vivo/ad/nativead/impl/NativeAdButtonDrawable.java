/*
 * Measures and paints an ad button on behalf of a NativeAdButton view. onMeasure turns the
 * MeasureSpecs, the text size plus the view's padding, and dp limits into pixel sizes that the
 * get*MeasureSpec methods return. onSizeChanged builds a rounded-rectangle path, draw fills it
 * with bgPaint, and onDraw centres one line of text over it. The colour setters raise alpha to at
 * least 77 and ignore colours too close to the other paint. The text size is clamped to a dp range
 * and triggers a new layout.
 */
package com.vivo.ad.nativead.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.nativead.NativeAdButton;
import com.vivo.mobilead.unified.base.view.ComplianceButtonInterface;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ColorUtils;

/**
 * 封装NativeAdButton的绘制与测量逻辑
 *  {@link NativeAdButton}
 */

public class NativeAdButtonDrawable extends NativeButtonBase implements ComplianceButtonInterface {
    /**
     * Reused buffer that getTextHeight refills from textPaint; onDraw reads its top value to place
     * the baseline.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    /**
     * 最小宽度-dp.
     */
    float  minWidthDp = 36.67f;
    /**
     * 最小高度-dp.
     */
    float  minHeightDp = 10f;
    /**
     * 精确模式下的高度上限-dp.
     */
    float  maxWidthDp = 66.67f;
    /**
     * 非精确模式下的宽度下限-dp.
     */
    float maxHeightDp = 103.33f;
    /**
     * 默认高度-dp.
     */
    float defaultHeightDp = 33.33f;
    /**
     * 圆角半径.
     */
    float cornerRadiusDp = 16.67f;
    /**
     * 字体大小最大值-dp.
     */
    float maxTextSizeDp = 46.67f;
    /**
     * 字体大小最小值-dp.
     */
    float minTextSizeDp = 6.67f;
    /**
     * Empty until onSizeChanged first runs, so draw fills nothing before the view has a size.
     */
    private final Path roundRectPath = new Path();

    private final NativeAdButton adButton;
    private final TextPaint textPaint;
    private final Paint bgPaint;
    /**
     * Used for measuring; overrideText only changes what onDraw paints, so a long override is not
     * counted in the measured width.
     */
    private String text;
    private String overrideText;
    /**
     * Pixel sizes written by onMeasure and returned by getWidthMeasureSpec and
     * getHeightMeasureSpec; both are 0 until onMeasure has run.
     */
    private int measuredWidth;
    private int measuredHeight;

    public NativeAdButtonDrawable(NativeAdButton button, Context context) {
        super(button);
        this.adButton = button;
        // The context argument is not kept; getViewContext always asks the button for its context.
        this.text = decrypt_string.decrypt(new int[]{57100, 107975, 101503, 102663, 86129});
        this.textPaint = new TextPaint();
        // With CENTER alignment, the x passed to drawText is the middle of the text, so onDraw
        // passes half the view width.
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getBgColor() {
        return bgPaint.getColor();
    }

    @Override
    public int getHeightMeasureSpec() {
        return measuredHeight;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public int getTextColor() {
        return textPaint.getColor();
    }

    @Override
    public float getTextSize() {
        return this.textPaint.getTextSize();
    }

    @Override
    public int getWidthMeasureSpec() {
        return measuredWidth;
    }

    @Override
    public void onDraw(Canvas canvas, String text) {
        // A non-empty override replaces the text the caller passed in; a null or empty override
        // leaves it as it is.
        if (!TextUtils.isEmpty(overrideText)) {
            text = overrideText;
        }
        // Without a button, x and y stay 0. Example: height 100 and getTextHeight 40 put the glyph
        // top at (100 − 40) / 2 = 30, and the baseline sits |top| below that.
        float x = 0, y = 0;
        if (adButton != null) {
            x = adButton.getWidth() / 2f;
            y = adButton.getHeight();
        }
        //水平、垂直居中绘制单行文本.
        canvas.drawText(text, x, Math.abs(fontMetrics.top) + (y - getTextHeight()) / 2, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightSpec) {
        // The dp limits are converted to pixels on every pass, so density changes take effect at
        // the next measure.
        int minWidth = DensityUtils.dip2px(getViewContext(), minWidthDp);
        int maxWidth = DensityUtils.dip2px(getViewContext(), maxWidthDp);
        int minHeight = DensityUtils.dip2px(getViewContext(), minHeightDp);
        int maxHeight = DensityUtils.dip2px(getViewContext(), maxHeightDp);
        int default_height = DensityUtils.dip2px(getViewContext(), defaultHeightDp);

        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int imMeasuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int imMeasuredHeight = View.MeasureSpec.getSize(heightSpec);

        int textWidth = getTextWidth();
        //测量宽度
        if (widthMode == View.MeasureSpec.EXACTLY) {
            /**
             * 宽度明确: 取值为父容器要求的尺寸 或 足够容纳内容所需的尺寸 中的较大值，并在不小于 minWidth 的前提下
             */
            measuredWidth = Math.max(minWidth, Math.max(textWidth, imMeasuredWidth));
        } else {
            // Outside EXACTLY mode, the pixel value of maxHeightDp serves as the minimum width.
            // Example at density 1: text width 120 against about 103 gives 120, and an AT_MOST
            // limit of 100 then cuts it to 100.
            measuredWidth = Math.max(textWidth, maxHeight);
            if (widthMode == View.MeasureSpec.AT_MOST) {
                /**
                 * 宽度最多不超过父容器要求的尺寸
                 */
                measuredWidth = Math.min(imMeasuredWidth, measuredWidth);
            }
        }

        // Example at density 1 in EXACTLY mode with 200px requested: max(10, max(40, 200)) = 200,
        // then capped by the pixel value of maxWidthDp to about 67.
        int textHeight = getTextHeight();

        if (heightMode == View.MeasureSpec.EXACTLY) {
            //测量高度： 自定义View的高度取值为父容器要求的尺寸，并在不大于最大值的前提下
            measuredHeight = Math.min(maxWidth, Math.max(minHeight, Math.max(textHeight, imMeasuredHeight)));
        } else {
            //测量高度： 自定义View的高度取值为足够容纳内容所需的尺寸，并在不小于默认值的前提下
            measuredHeight = Math.max(textHeight, default_height);
            if (heightMode == View.MeasureSpec.AT_MOST) {
                //测量高度 自定义View的高度最多不超过父容器的尺寸
                measuredHeight = Math.min(imMeasuredHeight, measuredHeight);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every one of the eight radii gets the same value, so each corner is a circular arc.
        float cornerRadius = DensityUtils.dip2px(getViewContext(), cornerRadiusDp);
        // Reset first so that repeated size changes replace the outline instead of stacking shapes
        // on the path.
        roundRectPath.reset();
        roundRectPath.addRoundRect(
                0,
                0,
                w,
                h,
                new float[]{
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius,
                        cornerRadius
                },
                Path.Direction.CW
        );
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEventFixedText(MotionEvent event) {
        // Always reports the event as not handled.
        return false;
    }

    @Override
    public CharSequence ellipsize(CharSequence text, float maxWidth) {
        // Ignores both arguments and always returns the same decoded constant.
        return decrypt_string.decrypt(new int[]{7574});
    }

    @Override
    public void setBackgroundColor(int color) {
        // Raises any alpha below 77 to 77 and keeps the RGB. Example: colour 0x10FF0000 becomes
        // red at alpha 77.
        if (Color.alpha(color) < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        // If the colour is within CIEDE2000 distance 30 of the current text colour, it is dropped
        // silently and the old background stays. No invalidate follows, even when the colour is
        // stored.
        if (ColorUtils.colorDifferenceCIEDE2000(color, getTextColor()) < 30.0d) {
            return;
        }

        bgPaint.setColor(color);
    }

    @Override
    public void setTextColorRaw(int color) {
        if (Color.alpha(color) < 77) {
            color = Color.argb(77, Color.red(color), Color.green(color), Color.blue(color));
        }

        // Compares against bgPaint, which starts as an opaque black Paint, so near-black text
        // colours are refused until a contrasting background has been set.
        if (ColorUtils.colorDifferenceCIEDE2000(color, getBgColor()) < 30.0d) {
            return;
        }

        textPaint.setColor(color);
        if (adButton != null) {
            adButton.invalidate();
        }
    }

    @Override
    public void setTextSize(float textSize) {

    }

    @Override
    public void setTextSizeRaw(float textSize) {
        int minTextSize = DensityUtils.dip2px(getViewContext(), minTextSizeDp);
        int maxTextSize = DensityUtils.dip2px(getViewContext(), maxTextSizeDp);

        // Example at density 2: the bounds are about 13px and 93px, so a request of 10 becomes 13
        // and a request of 200 becomes 93.
        textPaint.setTextSize(Math.min(maxTextSize, Math.max(minTextSize, textSize)));
        if (adButton != null) {
            // Layout is requested because the text size feeds getTextWidth and getTextHeight in
            // onMeasure.
            adButton.requestLayout();
            adButton.invalidate();
        }
    }

    public Context getViewContext() {
        // Needs a non-null adButton; onMeasure, onSizeChanged and setTextSizeRaw reach it without
        // the null checks used elsewhere.
        return adButton.getContext();
    }

    @Override
    public void draw(Canvas canvas) {
        // When the view has its own background, this pass only clears it and paints nothing; later
        // passes then fill the rounded path.
        if (adButton != null && adButton.getBackground() != null) {
            adButton.setBackground(null);
            return;
        }
        if (adButton != null) {
            int scrollX = adButton.getScrollX();
            int scrollY = adButton.getScrollY();
            // True only when both scroll offsets are 0. Otherwise the canvas is moved by the
            // scroll, so the path stays on the visible area, and then moved back for later
            // drawing.
            if ((scrollX | scrollY) == 0) {
                canvas.drawPath(roundRectPath, bgPaint);
            } else {
                canvas.translate(scrollX, scrollY);
                canvas.drawPath(roundRectPath, bgPaint);
                canvas.translate(-scrollX, -scrollY);
            }
        }
    }

    public void setOverrideText(String text) {
        overrideText = text;
    }

    /**
     * Besides returning the height, this refills fontMetrics, which onDraw also reads.
     */
    private int getTextHeight() {
        /**
         * 文本高度(fontMetrics.bottom - fontMetrics.top) 加上下内边距
         */
        int verticalNum = 0;
        if(adButton!=null) {
            verticalNum = adButton.getPaddingTop() + adButton.getPaddingBottom();
        }
        textPaint.getFontMetrics(fontMetrics);
        return verticalNum + Math.round(fontMetrics.bottom - fontMetrics.top);
    }

    /**
     * 文本宽度加左右内边距.
     */

    private int getTextWidth() {
        // A null text is replaced permanently with a decoded constant, so later calls to getText
        // return it too.
        if (text == null) {
            text = decrypt_string.decrypt(new int[]{60421});
        }
        int horizontalNum = 0;
        if(adButton!=null) {
            horizontalNum = adButton.getPaddingLeft()+adButton.getPaddingRight();
        }
        // Example: padding 10 + 10 and a text width of 57.6 give 20 + 58 = 78.
        return horizontalNum + Math.round(textPaint.measureText(text, 0, text.length()));
    }
}
