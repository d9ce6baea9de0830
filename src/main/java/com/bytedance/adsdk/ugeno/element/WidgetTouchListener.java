package com.bytedance.adsdk.ugeno.element;

import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** Watches every touch on a template's widgets. */
public interface WidgetTouchListener {
    void onTouch(BaseView view, MotionEvent event);
}
