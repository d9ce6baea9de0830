package com.bytedance.adsdk.ugeno.element;

/**
 * Follows a template widget's life: create, attach, start, resume, measure, layout, its view's
 * events, pause, stop, detach and destroy. As the widget's view callback it hears the widget's
 * attach, show and layout events under these names.
 */
public interface Lifecycle extends ViewCallback {
    void onCreate();

    void onAttach();

    void onStart();

    void onResume();

    void onMeasure();

    void onLayout();

    void onViewEvent(ViewEvent event);

    void onPause();

    void onStop();

    void onDetach();

    void onDestroy();

    @Override
    default void onAttached() {
        onAttach();
    }

    @Override
    default void onDetached() {
        onDetach();
    }

    /** The widget's view begins to show: the widget resumes. */
    @Override
    default void onStartShow() {
        onResume();
    }

    @Override
    default void onEndShow() {
        onPause();
    }

    @Override
    default void onMeasured() {
        onMeasure();
    }

    @Override
    default void onLaidOut() {
        onLayout();
    }

    @Override
    default void onDrawn() {
    }
}
