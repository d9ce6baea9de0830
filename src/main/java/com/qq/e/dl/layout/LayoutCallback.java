package com.qq.e.dl.layout;

import com.qq.e.dl.gesture.ItemConfig;

/** Receives what a component's gestures and actions do. */
public interface LayoutCallback {
    void onAction(BaseComponent2 component, ItemConfig config);

    void onActionValue(BaseComponent2 component, ItemConfig config, float value);

    /** Whether the host lets the gesture's action go on. */
    boolean canDispatch(BaseComponent2 component, ItemConfig config);

    void onGesture(BaseComponent2 component, ItemConfig config);
}
