package com.qq.e.comm.managers.status;

/**
 * Versions of the SDK and of its plug-in. The plug-in is the one built into this SDK (no plug-in
 * is downloaded or shipped in the assets), so its version is the built-in one.
 */
public class SDKStatus {
    /** The tree gives no SDK version: a plain made-up one. */
    public static final String SDK_VERSION = "1.0";
    /** Version of a plug-in shipped in the assets; this build ships none. */
    public static final int BUILD_IN_PLUGIN_VERSION = 0;

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static int getBuildInPluginVersion() {
        return BUILD_IN_PLUGIN_VERSION;
    }

    public static int getPluginVersion() {
        return BUILD_IN_PLUGIN_VERSION;
    }
}
