package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.panglearmor.AppContextHolder;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.bridge.SensorHelper;
import com.bytedance.sdk.openadsdk.core.cache4.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.live.LiveManager;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.u.f.ConfigManager;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Takes off, after a test that started the SDK (TTAdSdk.init), the static hooks the start set: the
 * live handler, the sensor proxy, the crash monitor's filter, the templates' context, the security
 * library's options, the full device block's 60 s window (which a later start would find run out)
 * and the ad event log's sink (its upload queue), which a stat report still
 * running after the test would otherwise reach. The security library's status report goes to the
 * log off the caller's thread: the pool's work is let end first, and what then waits for a sink is
 * dropped, so that no later test's sink gets it.
 */
public final class SdkStartReset {
    private SdkStartReset() {
    }

    public static void reset() throws InterruptedException {
        LiveManager.getInstance().setHandler(null);
        SensorHelper.setSensorProxy(null);
        ConfigManager.getInstance().setConfigItem(null);
        AdConfig.setContext(null);
        AppContextHolder.init(null);
        try {
            java.lang.reflect.Field start = DeviceInfo.class.getDeclaredField("startElapsedTime");
            java.lang.reflect.Field expired = DeviceInfo.class.getDeclaredField("expired");
            start.setAccessible(true);
            expired.setAccessible(true);
            start.setLong(null, -1L);
            expired.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutor.getExecutor();
        for (int i = 0; i < 200 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(10);
        }
        AdEventReporter.setSink(event -> {
        });
        AdEventReporter.setSink(null);
    }
}
