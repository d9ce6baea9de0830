package com.bytedance.sdk.openadsdk.core;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.LogUtils;

/** The SDK's run state: its debug mode and the bridges the loading host hands in, by id. */
public final class SdkManager {
    private static final SdkManager instance = new SdkManager();
    /** The bridge id of the host's download and app-opening side. */
    public static final int DOWNLOAD_BRIDGE = 1;
    private final SparseArray<Bridge> bridges = new SparseArray<>();
    private com.bytedance.sdk.openadsdk.core.device.ActivityTracker activityTracker;
    private android.app.Application trackedApp;
    private volatile boolean extraParamDisabled;
    private volatile boolean skipOpenUrls;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    /** The SDK's own id for this install, kept in its preferences. */
    public String getInstallId() {
        return AppInfo.getFallbackDeviceId();
    }

    /** Whether the SDK has been started (its context set). */
    public boolean isReady() {
        return SdkContext.getContext() != null;
    }

    public boolean isDebugMode() {
        return LogUtils.isDebug();
    }

    /** Whether extra parameters are kept out of the security library's start. */
    public boolean isExtraParamDisabled() {
        return extraParamDisabled;
    }

    /** Whether the settings let ad downloads start on this network type (StringUtils.NETWORK_*) without asking. */
    public boolean isNetworkAllowed(int networkType) {
        return SdkContext.getSettings().isDirectDownloadNetwork(networkType);
    }

    /** The slot code id that preloads without their own slot are kept under (the app id). */
    public String getDefaultCodeId() {
        return getAppId();
    }

    /** The SDK settings as name → value pairs. */
    public java.util.Map<String, Object> getSettings() {
        return SdkContext.getSettings().asMap();
    }

    /** Registers the host's bridge for an id; null removes it. */
    public synchronized void setBridge(int id, Bridge bridge) {
        if (bridge == null) {
            bridges.remove(id);
        } else {
            bridges.put(id, bridge);
        }
    }

    public synchronized Bridge getBridge(int id) {
        return bridges.get(id);
    }

    /** The host's bridge for downloads, app opening and deep-link events (id DOWNLOAD_BRIDGE). */
    public Bridge getBridge() {
        return getBridge(DOWNLOAD_BRIDGE);
    }

    /** The splash ad's close (its show ended by skip or countdown): nothing in the tree reads it, so nothing is kept. */
    public void setSplashClosed(boolean closed) {
    }

    /** The tracker of the app's activities, registered on the SDK's application the first time it is asked for. */
    public synchronized com.bytedance.sdk.openadsdk.core.device.ActivityTracker getActivityTracker() {
        android.content.Context context = SdkContext.getContext();
        if (context instanceof android.app.Application && context != trackedApp) {
            trackedApp = (android.app.Application) context;
            activityTracker = new com.bytedance.sdk.openadsdk.core.device.ActivityTracker();
            trackedApp.registerActivityLifecycleCallbacks(activityTracker);
        }
        return activityTracker;
    }

    /** The app's privacy choices from the SDK config. */
    public PrivacyConfig getPrivacyConfig() {
        return SdkContext.getConfig().getPrivacyConfig();
    }

    /** The app's custom settings of the SDK (its privacy choices with the values it gives instead). */
    public PrivacyConfig getAdConfig() {
        return getPrivacyConfig();
    }

    /** What the app lets the SDK read of the network and phone. */
    public PrivacyConfig getSecurityConfig() {
        return getPrivacyConfig();
    }

    /** Whether the next pass over the config's open URLs is to be skipped (a one-time flag). */
    public boolean shouldSkipOpenUrls() {
        return skipOpenUrls;
    }

    public void setSkipOpenUrls(boolean skip) {
        skipOpenUrls = skip;
    }

    /** The app id the host gave the SDK at run time, before the config's; empty when none. */
    public String getCustomAppId() {
        return SdkContext.getContext() == null ? "" : SdkContext.getConfig().getCustomAppId();
    }

    /** Whether crashes are no longer checked for the SDK's own frames. */
    public boolean isStackCheckDisabled() {
        return SdkContext.getContext() != null && SdkContext.getConfig().isStackCheckDisabled();
    }

    public String getAppId() {
        return SdkContext.getConfig().getAppId();
    }

    public String getAppName() {
        return SdkContext.getConfig().getAppName();
    }

    /** The extra data the app passes with the SDK's requests. */
    public String getAppExtra() {
        return SdkContext.getConfig().getConfig();
    }

    /** The settings' privacy list, as JSON array text. */
    public String getPrivacyConfigList() {
        return SdkContext.getSettings().getPrivacyConfigList();
    }

    /** Whether the app runs the SDK in restricted mode (no device watching, no extra collection). */
    public boolean isRestrictedMode() {
        return SdkContext.getContext() != null && SdkContext.getConfig().isRestrictedMode();
    }

    /** Whether the SDK is started and done starting up. */
    public boolean isEnabled() {
        return SdkContext.getContext() != null && !isLoading();
    }

    /** Whether the app's screen is upright (its context's configuration is portrait). */
    public boolean isPortrait() {
        return SdkContext.getContext() != null && SdkContext.getContext().getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_PORTRAIT;
    }

    /** Whether the SDK is started; with waitForInit, also done starting up. */
    public boolean isAvailable(boolean waitForInit) {
        return waitForInit ? isEnabled() : SdkContext.getContext() != null;
    }

    /** Whether the device can run interaction type 4 (shake): it has an accelerometer. */
    public boolean isTypeFourSupported(android.content.Context context) {
        return hasSensor(context, android.hardware.Sensor.TYPE_ACCELEROMETER);
    }

    /** Whether the device can run interaction type 7 (twist): it has a gyroscope. */
    public boolean isTypeSevenSupported(android.content.Context context) {
        return hasSensor(context, android.hardware.Sensor.TYPE_GYROSCOPE);
    }

    private static boolean hasSensor(android.content.Context context, int type) {
        try {
            android.hardware.SensorManager manager = (android.hardware.SensorManager) context.getSystemService(android.content.Context.SENSOR_SERVICE);
            return manager != null && manager.getDefaultSensor(type) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /** Whether the SDK is still starting up: never, as its start (TTAdSdk.init) runs to its end at once. */
    public boolean isLoading() {
        return false;
    }

    /** Whether the app holds the network permission the SDK's pages need. */
    public boolean checkPermission(android.content.Context context) {
        return context != null && context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** The key the SDK's pages know the app by: its app id. */
    public String getKey() {
        return getAppId();
    }

    /** Whether the app's privacy choices let the SDK's pages act (not restricted mode). */
    public boolean isPrivacyCompliant(android.content.Context context) {
        return context != null && !isRestrictedMode();
    }

    public boolean isNetworkAvailable(android.content.Context context) {
        return com.bytedance.sdk.component.utils.NetUtils.isAvailable(context);
    }

    /** The network state a web page is told: the current network type's name. */
    public String getWebViewState() {
        return com.bytedance.sdk.component.net.util.NetworkUtils.getNetworkTypeName(SdkContext.getContext());
    }

    /** The host's plug-ins by package name (each with its version), from the SDK config. */
    public org.json.JSONObject getPluginConfig() {
        return SdkContext.getConfig().getPluginConfig();
    }

    /** The settings that say on which networks each plug-in's files may be fetched. */
    public SdkSettingsStore getPolicyConfig() {
        return SdkContext.getSettings();
    }

    /** The record of a plug-in file that the host took: nothing in the tree reads it back, so nothing is kept. */
    public void putPluginRecord(String packageName, String record) {
    }

    /** Whether app downloads show their notification (else they install without one). */
    public boolean isShowNotification() {
        return SdkContext.getContext() == null || SdkContext.getConfig().isShowNotification();
    }

    /** The app's activity resumed last, while it is alive; null when none. */
    public android.app.Activity getCurrentActivity() {
        com.bytedance.sdk.openadsdk.core.device.ActivityTracker tracker = getActivityTracker();
        return tracker != null ? tracker.getCurrentActivity() : null;
    }

    /** The host's main bridge (id 0): the plug-ins' versions and switches. */
    public Bridge getMainBridge() {
        return getBridge(0);
    }

    /** The SDK's start state as the plug-ins see it: 2 started, 1 starting, 0 not started. */
    public int getLiveState() {
        if (isLoading()) {
            return 1;
        }
        return isEnabled() ? 2 : 0;
    }

    /** Records a plug-in's event on the ad event log: the event under the tag, with its value and extra data. */
    public void recordEvent(String event, String value, String tag, java.util.Map<String, Object> extra) {
        java.util.Map<String, Object> data = extra != null ? new java.util.HashMap<>(extra) : new java.util.HashMap<String, Object>();
        data.put("value", value);
        com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter.report(null, tag, event, data);
    }

    /** Whether the host hands the SDK its own network stack (the config's "custom_network"). */
    public boolean isCustomNetworkEnabled() {
        return SdkContext.getContext() != null && SdkContext.getConfig().isCustomNetworkEnabled();
    }

    /** Whether the pages may watch the device's motion sensors: not while the app runs the SDK restricted. */
    public boolean isSensorEnabled() {
        return !isRestrictedMode();
    }

    /** Whether the event log may upload: not while the app runs the SDK restricted. */
    public boolean isLogUploadEnabled() {
        return !isRestrictedMode();
    }
}
