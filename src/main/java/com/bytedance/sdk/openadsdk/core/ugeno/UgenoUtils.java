package com.bytedance.sdk.openadsdk.core.ugeno;

import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoJsonLoader;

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

    /** Fetches a template (its JSON at url, checked against md5) into UgenoCache unless it is kept already. */
    public static void preloadTemplate(String url, String md5) {
        UgenoJsonLoader.load(url, md5, null, null);
    }
}
