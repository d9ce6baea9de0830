package com.bytedance.adsdk.ugeno.widget.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.ViewLifecycle;

/** A FrameLayout that reports its attach state, visibility, measuring, layout, size and drawing to its widget. */
public class UGFrameLayout extends FrameLayout {
    private ViewLifecycle widget;

    public UGFrameLayout(Context context) {
        super(context);
    }

    public void setWidget(ViewLifecycle widget) {
        this.widget = widget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widget != null) {
            int[] specs = widget.onMeasure(widthMeasureSpec, heightMeasureSpec);
            widthMeasureSpec = specs[0];
            heightMeasureSpec = specs[1];
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (widget != null) {
            widget.onLayout(left, top, right, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (widget != null) {
            widget.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (widget != null) {
            widget.onDraw(canvas);
        }
        super.dispatchDraw(canvas);
        if (widget != null) {
            widget.onDrawForeground(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (widget != null) {
            widget.onAttach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (widget != null) {
            widget.onDetach();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (widget != null && changedView == this) {
            widget.onVisibilityChange(visibility == View.VISIBLE);
        }
    }
}
