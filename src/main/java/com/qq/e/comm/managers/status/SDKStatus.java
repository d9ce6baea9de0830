package com.qq.e.comm.managers.status;

import com.qq.e.comm.plugin.core.PluginManager;

/** Versions of the SDK and of its plug-in (part qq-core writes this API class; callers elsewhere use getSDKVersion). */
public class SDKStatus {
    public static final String SDK_VERSION = "4.640";
    /** Version of the plug-in shipped in the assets; this build ships none. */
    public static final int BUILD_IN_PLUGIN_VERSION = 0;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static int getBuildInPluginVersion() {
        return BUILD_IN_PLUGIN_VERSION;
    }

    /** The running plug-in's version, or the built-in one before the runtime has started. */
    public static int getPluginVersion() {
        PluginManager manager = PluginManager.getInstance();
        if (manager.getVersionInfo() == null) {
            return getBuildInPluginVersion();
        }
        return manager.getVersionInfo().getVersion();
    }
}
