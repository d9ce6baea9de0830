package com.bytedance.sdk.openadsdk.inner.bridge.splash.listener;

/** The host's listener of the card a splash ad leaves on screen after it closes: shown, clicked, closed. */
public interface InteractionCallback {
    void onCardShow();

    void onCardClick();

    void onCardClose();
}
