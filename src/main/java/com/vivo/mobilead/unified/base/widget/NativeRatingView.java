package com.vivo.mobilead.unified.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;

/**
 * The native view of a RatingWidget: five marks, filled up to the rating (halves allowed when
 * the rating mode is 1).
 */
public class NativeRatingView extends View {
    private static final int COUNT = 5;
    private RatingWidget viewBase;
    private DynamicCondition dynamicCondition;
    private String clickArea;
    private int ratingWidth;
    private int ratingHeight;
    private int ratingDivider;
    private int ratingMode;
    private float rating;
    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NativeRatingView(Context context) {
        super(context);
        filled.setColor(Color.rgb(255, 176, 0));
        empty.setColor(Color.LTGRAY);
    }

    public void setViewBase(RatingWidget viewBase) {
        this.viewBase = viewBase;
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public void setRatingWidth(int ratingWidth) {
        this.ratingWidth = ratingWidth;
        requestLayout();
    }

    public void setRatingHeight(int ratingHeight) {
        this.ratingHeight = ratingHeight;
        requestLayout();
    }

    public void setRatingDivider(int ratingDivider) {
        this.ratingDivider = ratingDivider;
        requestLayout();
    }

    public void setRatingMode(int ratingMode) {
        this.ratingMode = ratingMode;
        invalidate();
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(COUNT, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(COUNT * ratingWidth + (COUNT - 1) * ratingDivider, ratingHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float shown = ratingMode == 1 ? Math.round(rating * 2) / 2f : Math.round(rating);
        for (int i = 0; i < COUNT; i++) {
            float left = i * (ratingWidth + ratingDivider);
            canvas.drawRect(left, 0, left + ratingWidth, ratingHeight, empty);
            float part = Math.min(1f, shown - i);
            if (part > 0) {
                canvas.drawRect(left, 0, left + ratingWidth * part, ratingHeight, filled);
            }
        }
    }
}
