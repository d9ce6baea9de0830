package com.bytedance.sdk.openadsdk.inner.bridge.splash.listener;

import android.view.MotionEvent;
import android.view.View;

/** The host's handler of touches on the splash's video card; true when it took the touch. */
public interface TouchHandler {
    boolean onTouch(View view, MotionEvent event);
}
