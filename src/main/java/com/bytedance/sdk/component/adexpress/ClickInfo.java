package com.bytedance.sdk.component.adexpress;

/** Where a template view was clicked: the touch point in the view and the clicked element's id. */
public class ClickInfo {
    public float x;
    public float y;
    public String elementId;
}
