package com.bytedance.sdk.openadsdk.core;

import com.common.decrypt_string;

/** The SDK's version. */
public final class SdkConstants {
    /** Version code; plug-in paths compare against it (5500, 5700). */
    public static final int VERSION_CODE = 6466;
    /** Version name, as the SDK's device parameters carry it. */
    public static final String VERSION = decrypt_string.decrypt(new int[]{45826, 52, 44, 54, 44, 52, 44, 52});

    /** The kind of SDK build the stat reports name: 1, a plug-in its host loads through the bridge. */
    public static final int SDK_TYPE = 1;

    private SdkConstants() {
    }

    /** Whether this build plays ads from the shared (preload) video cache that drag distance 1 selects. */
    public static boolean isDragEnabled() {
        return true;
    }

    /** Whether videos the engine's cache (drag distance 1) holds play on the engine's player. */
    public static boolean isEngineEnabled() {
        return isDragEnabled();
    }

    /** The SDK's build, as the device parameters carry it: its version code. */
    public static String getBuildId() {
        return String.valueOf(VERSION_CODE);
    }

    /** The SDK's version name and code, as one JSON text. */
    public static String getSdkInfo() {
        try {
            return new org.json.JSONObject().put("version", VERSION).put("version_code", VERSION_CODE).toString();
        } catch (org.json.JSONException e) {
            return VERSION;
        }
    }

    /** The app id the app set for the SDK. */
    public static String getAppId(android.content.Context context) {
        return AdConfigManager.getInstance().getAppId();
    }

    /** Whether live-room ads can run: the live plug-in is loaded. */
    public static boolean isLiveEnabled() {
        return com.bytedance.sdk.openadsdk.core.live.LiveManager.getInstance().getInitState() != 0;
    }

    /**
     * Whether this build leaves the download library's strategy switches at the library's own
     * values; it doesn't: the ad's strategy type sets them.
     */
    public static boolean isEnabled() {
        return false;
    }

    /** Whether uploads are marked as test traffic: while the SDK runs in debug mode. */
    public static boolean isTestMode() {
        return SdkManager.getInstance().isDebugMode();
    }
}
