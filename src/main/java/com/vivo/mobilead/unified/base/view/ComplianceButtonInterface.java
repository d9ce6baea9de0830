package com.vivo.mobilead.unified.base.view;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ComplianceButtonInterface {
    int getBgColor();
    int getHeightMeasureSpec();
    String getText();
    int getTextColor();
    float getTextSize();
    int getWidthMeasureSpec();
    void onDraw(Canvas arg0, String arg1);
    void onMeasure(int arg0, int arg1);
    void onSizeChanged(int arg0, int arg1, int arg2, int arg3);
    void onTouchEvent(MotionEvent arg0);
    boolean onTouchEventFixedText(MotionEvent arg0);
    CharSequence ellipsize(CharSequence arg0, float arg1);
    void setBackgroundColor(int arg0);
    void setTextColorRaw(int arg0);
    void setTextSize(float arg0);
    void setTextSizeRaw(float arg0);
    void draw(Canvas arg0);
}
