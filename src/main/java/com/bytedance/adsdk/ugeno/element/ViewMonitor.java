package com.bytedance.adsdk.ugeno.element;

/** Times a template build and records the events of its root view. */
public interface ViewMonitor extends ViewCallback {
    void begin();

    void end();

    void reset();

    void record(TemplateViewEvent event);
}
