package com.vivo.mobilead.nnative.viewcallback;

import android.view.MotionEvent;
import android.view.View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

public interface S1View {
    public default void onClick(View arg0) {
        
    }
    public default boolean onTouchEvent(MotionEvent arg0) {
        return false;
    }
    public default void setOnADWidgetClickListener(AdWidgetClickListener arg0) {
        
    }
}
