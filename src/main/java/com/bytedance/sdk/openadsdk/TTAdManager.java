package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.core.SdkConstants;

/** What the app asks of the SDK as a whole: its version. */
public final class TTAdManager {
    TTAdManager() {
    }

    public String getSDKVersion() {
        return SdkConstants.VERSION;
    }
}
