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
    void onDraw(Canvas canvas, String arg1);
    void onMeasure(int arg0, int arg1);
    void onSizeChanged(int arg0, int arg1, int arg2, int arg3);
    void onTouchEvent(MotionEvent event);
    boolean onTouchEventFixedText(MotionEvent event);
    CharSequence ellipsize(CharSequence arg0, float arg1);
    void setBackgroundColor(int backgroundColor);
    void setTextColorRaw(int textColorRaw);
    void setTextSize(float textSize);
    void setTextSizeRaw(float textSizeRaw);
    void draw(Canvas canvas);
}
