package com.qq.e.comm.constants;

/**
 * Component names of the SDK's Activities and download Service, as declared in the manifest.
 */
public class CustomPkgConstants {
    private static String adActivityName = "com.qq.e.ads.ADActivity";
    private static String portraitADActivityName = "com.qq.e.ads.PortraitADActivity";
    private static String landscapeADActivityName = "com.qq.e.ads.LandscapeADActivity";
    private static String downLoadServiceName = "com.qq.e.comm.plugin.apkmanager.DownloadService";
    private static String assetPluginXorKey = null;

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
