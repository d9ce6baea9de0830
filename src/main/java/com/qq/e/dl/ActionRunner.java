package com.qq.e.dl;

import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.LayoutCallback;

/**
 * An action that runs by itself when a component's gestures are set up: the runner of its shake
 * (enter action) or tilt (exit action) items.
 */
public interface ActionRunner {
    void bind(AbstractComponent component, ItemConfig config, LayoutCallback callback);

    void start();
}
