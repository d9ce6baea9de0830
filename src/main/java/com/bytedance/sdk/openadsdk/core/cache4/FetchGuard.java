package com.bytedance.sdk.openadsdk.core.cache4;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;

/** Whether AdSettings' settings fetch is to be left out this time: before the SDK has its context or while no network can be used. */
final class FetchGuard {
    private FetchGuard() {
    }

    static boolean shouldSkip() {
        return SdkContext.getContext() == null || !SdkManager.getInstance().isNetworkAvailable(SdkContext.getContext());
    }
}
