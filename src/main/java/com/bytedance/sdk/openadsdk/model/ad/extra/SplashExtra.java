package com.bytedance.sdk.openadsdk.model.ad.extra;

/** The host's options for one splash load: whether an ad already shown may stay cached to show again. */
public class SplashExtra {
    private final boolean allowRepeat;

    public SplashExtra(boolean allowRepeat) {
        this.allowRepeat = allowRepeat;
    }

    public boolean isAllowRepeat() {
        return allowRepeat;
    }
}
