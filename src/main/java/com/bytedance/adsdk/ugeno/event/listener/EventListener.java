package com.bytedance.adsdk.ugeno.event.listener;

/** Hears the named events that a template's event triggers send. */
public interface EventListener {
    void onEvent(String eventName);
}
