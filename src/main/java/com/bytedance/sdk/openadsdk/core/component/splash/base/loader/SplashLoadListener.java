package com.bytedance.sdk.openadsdk.core.component.splash.base.loader;

/**
 * Hears a splash ad view's render: the shown ad on success, the result record when the view can't
 * be built or rendered, and a show of an ad that was shown before.
 */
public interface SplashLoadListener<T, E> {
    void onSuccess(T info);

    void onResult(E result);

    void onRepeatedShow();
}
