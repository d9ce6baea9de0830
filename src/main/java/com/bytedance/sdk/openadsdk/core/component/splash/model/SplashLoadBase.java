package com.bytedance.sdk.openadsdk.core.component.splash.model;

/** What every splash load outcome carries: the time its material stops being valid. */
public abstract class SplashLoadBase {
    public abstract long getExpireTime();

    public abstract void setExpireTime(long expireTime);
}
