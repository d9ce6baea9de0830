package com.qq.e.comm.constants;

/**
 * Component names an app may set when it renames the SDK's Activities and Service; empty means
 * the built-in names are used.
 */
public class CustomPkgConstants {
    private static String adActivityName = "";
    private static String portraitADActivityName = "";
    private static String landscapeADActivityName = "";
    private static String downLoadServiceName = "";
    private static String assetPluginXorKey = "";

    public static String getADActivityName() {
        return adActivityName;
    }

    public static String getPortraitADActivityName() {
        return portraitADActivityName;
    }

    public static String getLandscapeADActivityName() {
        return landscapeADActivityName;
    }

    public static String getDownLoadServiceName() {
        return downLoadServiceName;
    }

    public static String getAssetPluginXorKey() {
        return assetPluginXorKey;
    }
}
