package com.qq.e.comm.plugin.d0.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app that loads the SDK (PluginManager.getLoader()): its app id and channel from the
 * init parameters, and its package, name and version from the package manager.
 */
public class AppInfo {
    private final String appId;
    private final String channelId;
    private final String packageName;
    private final String appName;
    private final String versionName;
    private final int versionCode;

    public AppInfo(String appId, Context context, String channelId) {
        this.appId = appId;
        this.channelId = channelId;
        this.packageName = context.getPackageName();
        String name = null;
        String version = null;
        int code = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            version = info.versionName;
            code = info.versionCode;
            ApplicationInfo app = context.getApplicationInfo();
            name = app == null ? null : String.valueOf(pm.getApplicationLabel(app));
        } catch (Exception ignored) {
            // unknown package: name and version stay empty
        }
        this.appName = name;
        this.versionName = version;
        this.versionCode = code;
    }

    public String getAppId() {
        return appId;
    }

    /** The id the host loads the SDK with: its app id. */
    public String getId() {
        return appId;
    }

    public String getLoaderId() {
        return appId;
    }

    public String getClientId() {
        return appId;
    }

    /** What ads are created for: the app id. */
    public String getContext() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersion() {
        return versionName;
    }

    public String getAppVersion() {
        return versionName;
    }

    public String getLoaderVersion() {
        return versionName;
    }

    /** The version for file name suffixes: name and code. */
    public String getVersionInfo() {
        return versionName + "." + versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
