package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

/** Hears the splash countdown start, run out, or stop before its end. */
public interface CountdownListener {
    void onStart();

    void onFinish();

    void onStop();
}
