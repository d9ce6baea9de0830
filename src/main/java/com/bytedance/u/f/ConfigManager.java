package com.bytedance.u.f;

import android.content.Context;

import com.bytedance.crash.log.DeviceInfo;
import com.bytedance.u.f.ci.AppInfoCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * The crash monitor's process-wide state: the host's provider and filter, the listeners, the
 * custom parameters and the logcat settings. Set by AppInitializer.
 */
public final class ConfigManager {
    /** Version code of this monitor, as sent with each report: the tree names none, so the first. */
    static final int SDK_VERSION_CODE = 1;

    private static final ConfigManager instance = new ConfigManager();
    private static Context context;
    private static DeviceInfoProvider provider;
    private static AppInfoCollector appInfoCollector;

    private volatile ConfigItem configItem;
    private final List<CrashListener> crashListeners = new CopyOnWriteArrayList<>();
    private final List<ParamsProvider> paramsProviders = new CopyOnWriteArrayList<>();
    private final Map<String, String> extraParams = new HashMap<>();
    private int lineLimit = 100;
    private int tag = 0;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public static void init(Context appContext, DeviceInfoProvider config) {
        context = appContext;
        provider = config;
        appInfoCollector = new AppInfoCollector(appContext, config);
    }

    public static Context getContext() {
        return context;
    }

    public static DeviceInfoProvider getDeviceInfo() {
        return provider;
    }

    public static DeviceInfoProvider getDeviceIdProvider() {
        return provider;
    }

    public static DeviceInfoProvider getCommonParamsProvider() {
        return provider;
    }

    public static AppInfoCollector getAppInfoCollector() {
        return appInfoCollector;
    }

    public static ConfigManager getConfig() {
        return instance;
    }

    public static ConfigManager getCrashContext() {
        return instance;
    }

    public static ConfigManager getSettings() {
        return instance;
    }

    public static ConfigManager getCustomParamsManager() {
        return instance;
    }

    public static ConfigManager getLogcatConfig() {
        return instance;
    }

    /** The common block of a report: the host's device values as AppInfoCollector completes them (app version, channel). */
    public static DeviceInfo getCommonInfo() {
        return new DeviceInfo() {
            @Override
            public JSONObject getParams() {
                Map<String, Object> params = appInfoCollector == null ? null : appInfoCollector.buildParams();
                return params == null ? new JSONObject() : new JSONObject(params);
            }
        };
    }

    public static List<String> getStringParams() {
        List<String> list = provider == null ? null : provider.getExtraList();
        return list == null ? new ArrayList<String>() : list;
    }

    public static int getStatusCode() {
        return 0;
    }

    public static String getStatusMessage() {
        return null;
    }

    public static String getLabel() {
        return provider == null ? null : provider.getUserId();
    }

    /** True once the host filter is set, so reports are the host's own. */
    public static boolean isFlagged() {
        return instance.configItem != null;
    }

    public String getSdkVersion() {
        return String.valueOf(SDK_VERSION_CODE);
    }

    /** The monitor's own log is on in debug mode (AppInitializer's d flag). */
    public boolean isEnabled() {
        return AppInitializer.isDebugMode();
    }

    public void setConfigItem(ConfigItem item) {
        this.configItem = item;
    }

    public ConfigItem getConfigItem() {
        return configItem;
    }

    public List<CrashListener> getCrashListeners() {
        return crashListeners;
    }

    public synchronized void putParams(Map<? extends String, ? extends String> params) {
        extraParams.putAll(params);
    }

    public synchronized Map<String, String> getExtraParams() {
        return new HashMap<>(extraParams);
    }

    public List<ParamsProvider> getParamsProviders(AppConfig type) {
        return paramsProviders;
    }

    public DeviceInfoProvider getDeviceInfoProvider() {
        return provider;
    }

    /** The host's extra values, as tags of a report. */
    public Map<String, Object> getCustomTags() {
        return provider == null ? null : provider.getExtraParams();
    }

    public int getLineLimit() {
        return lineLimit;
    }

    public int getTag() {
        return tag;
    }
}
