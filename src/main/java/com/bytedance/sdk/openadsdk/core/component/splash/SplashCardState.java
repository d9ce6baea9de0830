package com.bytedance.sdk.openadsdk.core.component.splash;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether a splash card is being shown now (kept in memory when the settings' splash flags ask so). */
public final class SplashCardState {
    public static final AtomicBoolean showing = new AtomicBoolean(false);

    private SplashCardState() {
    }
}
