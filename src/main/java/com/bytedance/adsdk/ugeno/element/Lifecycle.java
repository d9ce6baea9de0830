package com.bytedance.adsdk.ugeno.element;

/** Follows a template widget's life: attach, start, layout, its view's events, stop, detach and destroy. */
public interface Lifecycle {
    void onAttach();

    void onStart();

    void onLayout();

    void onViewEvent(ViewEvent event);

    void onStop();

    void onDetach();

    void onDestroy();
}
