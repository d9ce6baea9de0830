package com.bytedance.sdk.openadsdk.core.ugeno;

/** The ugeno template engine's state shared across ads: the template service's URLs as the ad settings give them. */
public final class UgenoUtils {
    private static volatile String templateUrl;
    private static volatile String backupTemplateUrl;

    private UgenoUtils() {
    }

    public static void updateUrls(String url, String backupUrl) {
        templateUrl = url;
        backupTemplateUrl = backupUrl;
    }
}
