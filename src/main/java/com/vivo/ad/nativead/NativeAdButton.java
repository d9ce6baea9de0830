package com.vivo.ad.nativead;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.impl.NativeAdButtonDrawable;

/**
 * The action button of a native ad; NativeAdButtonDrawable measures and draws it: the rounded
 * background under the view's content, then the centred label.
 */
public class NativeAdButton extends View {
    private final NativeAdButtonDrawable drawable;

    public NativeAdButton(Context context) {
        super(context);
        drawable = new NativeAdButtonDrawable(this, context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawable.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(drawable.getWidthMeasureSpec(), drawable.getHeightMeasureSpec());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawable.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable.onDraw(canvas, drawable.getText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drawable.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
