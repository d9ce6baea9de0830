package com.bytedance.adsdk.ugeno.element;

/** Follows a widget's view: attached, detached, shown or hidden, measured, laid out and drawn. */
public interface ViewCallback {
    void onAttached();

    void onDetached();

    void onVisibilityChanged(boolean visible);

    void onStartShow();

    void onEndShow();

    void onMeasured();

    void onLaidOut();

    void onDrawn();
}
