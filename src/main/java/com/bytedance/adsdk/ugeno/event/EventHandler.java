package com.bytedance.adsdk.ugeno.event;

import com.bytedance.adsdk.ugeno.container.BaseView;

import java.util.List;

/** Runs the trigger actions of a widget's event. */
public interface EventHandler {
    void handleEvent(BaseView view, String eventName, List<ListenerConfig.ActionConfig> items);
}
