package com.qq.e.dl.layout;

import com.qq.e.dl.gesture.ItemConfig;

/** Receives what a component's gestures and actions do. */
public interface LayoutCallback {
    void onAction(AbstractComponent component, ItemConfig config);

    void onActionValue(AbstractComponent component, ItemConfig config, float value);

    /** Whether the host lets the gesture's action go on. */
    boolean canDispatch(AbstractComponent component, ItemConfig config);

    void onGesture(AbstractComponent component, ItemConfig config);
}
