package com.bytedance.sdk.openadsdk.core.host;

/** A page (the live ad's Activity) that shows its own loading state while the video loads. */
public interface LoadingStateHost {
    void setLoadingVisible(boolean visible);
}
