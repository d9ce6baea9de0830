package com.bytedance.adsdk.ugeno.element;

/** An event of a template widget's view, by its event node type. */
public class ViewEvent {
    private final int type;

    public ViewEvent(int type) {
        this.type = type;
    }
}
