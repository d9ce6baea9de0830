package com.bytedance.sdk.openadsdk.core.executor;

/** The core size the SDK's shared pools are made with. */
public class ThreadConfig {
    public static final ThreadConfig defaultConfig = new ThreadConfig(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4)));

    public final int coreSize;

    public ThreadConfig(int coreSize) {
        this.coreSize = coreSize;
    }
}
