package com.vivo.mobilead.unified.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ComplianceViewInterface {
    void draw(Canvas canvas);
    CharSequence ellipsize(CharSequence arg0, float arg1);
    int getHeightMeasureSpec();
    String getText();
    int getTextColor();
    float getTextSize();
    int getWidthMeasureSpec();
    void onMeasure(int arg0, int arg1);
    void onTouchEvent(MotionEvent event);
    boolean onTouchEventFixedText(MotionEvent event);
    void onDraw(Canvas canvas, String arg1);
    void setTextColorRaw(int textColorRaw);
    void setTextSize(float textSize);
    void setTextSizeRaw(float textSizeRaw);
}
