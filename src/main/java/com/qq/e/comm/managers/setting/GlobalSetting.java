package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Settings the app sets before it loads ads: privacy consents, switches and extra data. */
public class GlobalSetting {
    private static volatile boolean agreePrivacyStrategy = true;
    private static volatile boolean agreeReadAndroidId = true;
    private static volatile boolean agreeReadDeviceId = true;
    private static volatile boolean enableMediationTool;
    private static volatile boolean enableVideoDownloadingCache = true;
    private static final JSONObject settings = new JSONObject();
    private static final Map<String, String> preloadAdapterMaps = new HashMap<String, String>();
    private static final Map<String, Object> extraUserData = new HashMap<String, Object>();

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static boolean isAgreeReadAndroidId() {
        return agreeReadAndroidId;
    }

    public static void setAgreeReadAndroidId(boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static boolean isAgreeReadDeviceId() {
        return agreeReadDeviceId;
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }

    public static boolean isEnableMediationTool() {
        return enableMediationTool;
    }

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
    }

    public static boolean isEnableVideoDownloadingCache() {
        return enableVideoDownloadingCache;
    }

    public static void setEnableVideoDownloadingCache(boolean enable) {
        enableVideoDownloadingCache = enable;
    }

    /** The app's settings object; callers read sub-objects from it. */
    public static JSONObject getSettings() {
        return settings;
    }

    public static Map<String, String> getPreloadAdapterMaps() {
        return preloadAdapterMaps;
    }

    public static Map<String, Object> getExtraUserData() {
        return extraUserData;
    }
}
