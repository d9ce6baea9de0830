package com.vivo.mobilead.nnative.viewcallback;

import android.view.MotionEvent;
import android.view.View;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

public interface S1View {
    public default void onClick(View view) {
        
    }
    public default boolean onTouchEvent(MotionEvent event) {
        return false;
    }
    public default void setOnADWidgetClickListener(AdWidgetClickListener onADWidgetClickListener) {
        
    }
}
