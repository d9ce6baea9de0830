package com.bytedance.sdk.openadsdk.core.proxy;

import com.bytedance.sdk.openadsdk.core.SdkContext;

/** The settings' switch for asking the mediation proxy before an ad video loads (on unless set to 0). */
public final class SwitchConfig {
    private SwitchConfig() {
    }

    public static boolean isEnabled() {
        Object value = SdkContext.getSettings().get("video_proxy");
        return !(value instanceof Number) || ((Number) value).intValue() != 0;
    }
}
