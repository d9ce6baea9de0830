package com.bytedance.sdk.openadsdk.core.ugeno;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoJsonLoader;

import org.json.JSONException;
import org.json.JSONObject;

/** The ugeno templates of ads: whether an ad has one, whether it is kept, its fetch and its page data. */
public final class UgenoUtils {
    private UgenoUtils() {
    }

    /** The template service's URLs as the ad settings give them: nothing in the tree reads them, so none is kept. */
    public static void updateUrls(String url, String backupUrl) {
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

    /** Whether the ad's template can show the given text now: a render code of 0. */
    public static boolean canRender(Context context, AdModel ad, String text) {
        return getRenderCode(context, ad, text) == 0;
    }

    /** Why the ad's template can't show the text: 1 no context, 2 no template, 3 template not kept yet, 4 no text; 0 when it can. */
    public static int getRenderCode(Context context, AdModel ad, String text) {
        if (context == null) {
            return 1;
        }
        if (!isUgenoAd(ad)) {
            return 2;
        }
        if (!isTemplateReady(ad)) {
            return 3;
        }
        return TextUtils.isEmpty(text) ? 4 : 0;
    }

    /** The page's data for the ad's template: the ad's JSON with the template (URL, md5) and the shown name; the JSON as given when it doesn't parse. */
    public static String buildTemplate(Context context, String json, AdModel ad, String name) {
        AdModel.AdMaterialMeta meta = ad == null ? null : ad.getVideoConfig();
        if (meta == null || json == null) {
            return json;
        }
        try {
            return new JSONObject(json).put("template_url", meta.getTemplateUrl())
                    .put("template_md5", meta.getTemplateMd5()).put("name", name).toString();
        } catch (JSONException e) {
            return json;
        }
    }
}
