package com.bytedance.sdk.openadsdk.core.component.splash.loader;

/** Hears one splash load stage: its material on success, its result record on failure. */
public interface SplashCallback<T, E> {
    void onSuccess(T data);

    void onFailure(E result);
}
