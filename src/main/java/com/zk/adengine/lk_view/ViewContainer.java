package com.zk.adengine.lk_view;

/**
 * The element that holds a video view: told of the event the video names, and redrawn when the
 * video changes.
 */
public interface ViewContainer {
    void notifyEvent(String event);

    void invalidate();
}
