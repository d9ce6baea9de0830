package com.vivo.mobilead.nnative.viewcallback;

import android.view.MotionEvent;
import android.view.View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

public interface S1View {
    void onClick(View arg0);
    boolean onTouchEvent(MotionEvent arg0);
    void setOnADWidgetClickListener(AdWidgetClickListener arg0);
}
