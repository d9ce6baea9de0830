package com.bytedance.sdk.openadsdk.core.device;

import com.bytedance.sdk.openadsdk.core.SdkManager;

/** The app's state on the device as the payloads report it: 1 while it is in the foreground, 0 in the background. */
public final class DeviceState {
    private DeviceState() {
    }

    public static int getState() {
        ActivityTracker tracker = SdkManager.getInstance().getActivityTracker();
        return tracker != null && !tracker.isInBackground() ? 1 : 0;
    }
}
