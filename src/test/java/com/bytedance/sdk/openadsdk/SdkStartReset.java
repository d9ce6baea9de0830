package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.openadsdk.bridge.SensorHelper;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.u.f.ConfigManager;

/**
 * Takes off, after a test that started the SDK (TTAdSdk.init), the static hooks the start set: the
 * live handler, the sensor proxy, the crash monitor's filter, the templates' context and the ad
 * event log's sink (its upload queue), which a stat report still running after the test would
 * otherwise reach.
 */
public final class SdkStartReset {
    private SdkStartReset() {
    }

    public static void reset() {
        LiveManager.getInstance().setHandler(null);
        SensorHelper.setSensorProxy(null);
        ConfigManager.getInstance().setConfigItem(null);
        AdConfig.setContext(null);
        AdEventReporter.setSink(null);
    }
}
