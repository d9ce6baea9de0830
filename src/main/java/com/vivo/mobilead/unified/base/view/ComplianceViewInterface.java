package com.vivo.mobilead.unified.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ComplianceViewInterface {
    void draw(Canvas arg0);
    CharSequence ellipsize(CharSequence arg0, float arg1);
    int getHeightMeasureSpec();
    String getText();
    int getTextColor();
    float getTextSize();
    int getWidthMeasureSpec();
    void onMeasure(int arg0, int arg1);
    void onTouchEvent(MotionEvent arg0);
    boolean onTouchEventFixedText(MotionEvent arg0);
    void onDraw(Canvas arg0, String arg1);
    void setTextColorRaw(int arg0);
    void setTextSize(float arg0);
    void setTextSizeRaw(float arg0);
}
