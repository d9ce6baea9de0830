package com.bytedance.sdk.openadsdk.core.component.splash.load.flow;

/**
 * Hears a splash material load: the loaded material, a preview of it that comes before the load
 * completes, or the failure record.
 */
public interface SplashLoadCallback<T, E> {
    void onLoaded(T result);

    void onPreview(T result);

    void onFailed(E result);
}
