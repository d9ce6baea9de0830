package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.SdkContext;

/** The SDK's entry: init with the app's context, and its manager. */
public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context) {
        SdkContext.init(context);
        // the express templates' context: their renders measure, cache and build web views with it
        com.bytedance.sdk.component.adexpress.AdConfig.setContext(context);
        // crash and ANR capture with the report upload (off when the settings' monitor flag 8 is set)
        com.bytedance.sdk.openadsdk.info.DeviceInfoUtils.initReporting(context);
        // the SDK settings fetch (once per process, shortly after start)
        com.bytedance.sdk.openadsdk.core.cache4.AdSettings.getInstance().scheduleFetch();
        // the event log: its upload queue, and the ad event log's sink on it
        com.bytedance.sdk.openadsdk.core.net.NetworkManager.init(context,
                com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig.isDebugEnabled());
        // the security library, with the app's id: its status goes to the event log, and its options give the
        // device-signal samplers (panglearmor) their context
        com.bytedance.sdk.openadsdk.core.device.DeviceReporter.init(context);
        // the security token's library, with the app's id (no privacy config from the host: its full level); the
        // token it issues is kept for the requests' device info (TokenManager.getToken)
        com.bytedance.sdk.openadsdk.security.token.TokenManager.init(
                com.bytedance.sdk.openadsdk.core.SdkConstants.getAppId(context), null);
        // the network-change listener: on a change, the requests' network type and IP are read again, and the
        // device signals keep the network's state; the device values are read first, so that the listener's first
        // callback for the network already known is no change
        com.bytedance.sdk.openadsdk.core.device.DeviceStatus.initCache();
        com.bytedance.sdk.openadsdk.core.device.DeviceStatus.registerNetworkListener(context);
        // the device values the requests' device block reads from the SDK's cache (CPU, memory, storage)
        com.bytedance.sdk.openadsdk.core.device.DeviceStatus.cacheDeviceInfo();
        // the vendor values the device block reads (emulator flag, identifiers): their getters answer null until read
        com.bytedance.sdk.openadsdk.core.device.DeviceInfo.initDeviceInfo();
        // the start's 60 s window, in which the full device block serves the SDK's cached values; after it they are read again
        com.bytedance.sdk.openadsdk.core.cache4.DeviceInfo.startTimer();
        // the screen's on/off state the requests carry, kept by its broadcasts
        com.bytedance.sdk.openadsdk.core.device.DeviceStatus.registerScreenReceiver(context);
        // the pages' sensor listeners (shake and twist ads) register under the SDK's sensor settings
        com.bytedance.sdk.openadsdk.bridge.SensorHelper.setSensorProxy(new com.bytedance.sdk.openadsdk.core.device2.SensorConfig());
        // the live-room plug-in's side: live ads open their rooms through it (the host's bridge 2)
        com.bytedance.sdk.openadsdk.core.live.LiveManager.getInstance()
                .setHandler(new com.bytedance.sdk.openadsdk.core.live.bridge2.LiveAdController());
        // the debug build's check of the SDK's manifest entries (logged only)
        com.bytedance.sdk.openadsdk.core.a.ManifestChecker.check();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
