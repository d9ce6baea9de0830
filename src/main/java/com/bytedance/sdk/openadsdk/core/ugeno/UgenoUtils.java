package com.bytedance.sdk.openadsdk.core.ugeno;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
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

    /** Whether the ad renders with a ugeno template: its material meta names one. */
    public static boolean isUgenoAd(AdModel ad) {
        AdModel.AdMaterialMeta meta = ad == null ? null : ad.getVideoConfig();
        return meta != null && !TextUtils.isEmpty(meta.getTemplateUrl());
    }

    /** Whether the ad's ugeno template is kept already (UgenoCache holds its md5). */
    public static boolean isTemplateReady(AdModel ad) {
        AdModel.AdMaterialMeta meta = ad == null ? null : ad.getVideoConfig();
        return meta != null && !TextUtils.isEmpty(meta.getTemplateMd5())
                && UgenoCache.getInstance().getTemplate(null, meta.getTemplateMd5()) != null;
    }

    /** Fetches a template (its JSON at url, checked against md5) into UgenoCache unless it is kept already. */
    public static void preloadTemplate(String url, String md5) {
        UgenoJsonLoader.load(url, md5, null, null);
    }
}
