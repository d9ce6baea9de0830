/*
 * Sorts an AdModel into kind 1, 2, 3 or 4, or 0 when nothing matches, then reads kind-specific
 * data from the settings class that kind belongs to. resolveType does the sorting by probing
 * TokenConfig, TrackingInfo, TemplateConfig and FeatureConfig in a fixed order. Each public method
 * calls it and switches on the result. Null models get a fallback value (a default string, false,
 * 0 or -1) before resolveType runs, except in isTemplateAd.
 */
package com.bytedance.sdk.openadsdk.core.device;

import com.bytedance.sdk.openadsdk.core.settings.TrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.FeatureConfig;
import com.bytedance.sdk.openadsdk.core.settings.RequestConfig;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;
import com.bytedance.sdk.openadsdk.core.settings.TokenConfig;
import com.common.decrypt_string;

/**
 * Helper for inspecting the various shapes of {@link AdModel}.
 */
public class AdKindHelper {

    /**
     * Returns the primary identifier associated with the supplied model, or a
     * default value when the model is null or its type is not recognised.
     */
    public static String getAdName(AdModel ad) {
        String defaultName = decrypt_string.decrypt(new int[]{13592});
        if (null == ad) {
            //参数异常
            return defaultName;
        }
        // Each of kinds 1 to 4 reads its identifier from a different settings class; kind 0 gets
        // the default name.
        switch (resolveType(ad)) {
            case 1:
                return TrackingInfo.getSlotId(ad);
            case 2:
                return TokenConfig.getToken(ad);
            case 3:
                return TemplateConfig.getTemplateUrl(ad);
            case 4:
                return FeatureConfig.getCodeId(ad);
            default:
                return defaultName;
        }
    }


    /**
     * Returns the identifier for type 1 and type 2 models, or a default value otherwise.
     */
    public static String getAdLabel(AdModel ad) {
        String defaultName = decrypt_string.decrypt(new int[]{35386});
        if (null == ad) {
            return defaultName;
        }
        // Only kinds 1 and 2 produce an identifier here; kinds 3, 4 and 0 all return the default.
        switch (resolveType(ad)) {
            case 1:
                return TrackingInfo.getSlotId(ad);
            case 2:
                return TokenConfig.getToken(ad);
            default:
                return defaultName;
        }
    }
    /**
     * Checks whether the model contains any recognised advertising type.
     */
    public static boolean hasAdType(AdModel ad) {
        if (null == ad) {
            return false;
        }
        // resolveType returns 0 only when none of its four checks matched.
        return resolveType(ad) != 0;
    }

    /**
     * Returns true for any recognised type other than type 3.
     */
    public static boolean isSpecialType(AdModel ad) {
        if (null == ad) {
            return false;
        }
        int type = resolveType(ad);
        // For example, a model with a token resolves to 2 and gives true, while a model that only
        // passes the template check resolves to 3 and gives false.
        return type != 0 && type != 3;
    }

    /**
     * The first matching check decides the kind. A model that has a token and also passes
     * TrackingInfo.isValidAd is kind 2, not kind 1, so reordering these ifs would change the kind
     * of such models.
     */
    private static int resolveType(AdModel ad) {
        //这里的判断逻辑不能变，有依赖关系
        if (TokenConfig.hasToken(ad)) {
            return 2;
        }
        if (TrackingInfo.isValidAd(ad)) {
            return 1;
        }
        if (TemplateConfig.isValid(ad)) {
            return 3;
        }
        if (FeatureConfig.canShowAd(ad)) {
            return 4;
        }
        return 0;
    }

    /**
     * The RequestConfig flag is checked before the kind, so a set flag makes the result false for
     * every kind. Kinds 4 and 0 are always false.
     */
    public static boolean isInteractive(AdModel ad) {
        if (null == ad) {
            return false;
        }
        //类型被阻塞，则返回false
        if (RequestConfig.isFlagEnabled(ad)) {
            return false;
        }
        switch (resolveType(ad)) {
            case 1:
                return TrackingInfo.isTypeOneValid(ad);
            case 2:
                return TokenConfig.isStatusOne(ad);
            case 3:
                // This is the same check resolveType used to choose kind 3.
                return TemplateConfig.isValid(ad);
            default:
                return false;
        }
    }


    /**
     * Kind 4 counts as video with no further check. Kinds 1 and 2 use their own status checks, and
     * kinds 3 and 0 give false.
     */
    public static boolean isVideoAd(AdModel ad) {
        if (null == ad) {
            return false;
        }
        switch (resolveType(ad)) {
            case 1:
                return TrackingInfo.isTypeZeroValid(ad);
            case 2:
                return TokenConfig.isStatusZero(ad);
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Every type except 3, including unrecognised ones, reads from TrackingInfo.
     */
    public static int getVideoDuration(AdModel ad) {
        if (ad == null) {
            return 0;
        }
        if (resolveType(ad) != 3) {
            return TrackingInfo.getDelay(ad);
        }
        return TemplateConfig.getWidth(ad);
    }

    /**
     * A null model gives -1 here, while getVideoDuration gives 0. Non-template kinds read the
     * interval from TrackingInfo, and kind 3 reads the template height.
     */
    public static int getIndex(AdModel ad) {
        if (null == ad) {
            return -1;
        }
        if (resolveType(ad) != 3) {
            return TrackingInfo.getInterval(ad);
        }
        return TemplateConfig.getHeight(ad);
    }

    public static boolean isTemplateAd(AdModel ad) {
        // No null check is done here, so a null model is passed straight to the settings checks in
        // resolveType.
        return resolveType(ad) == 3;
    }

    public static int getSourceId(AdModel ad) {
        // Reads the TrackingInfo count whatever the model's kind is.
        return null == ad ? 0 : TrackingInfo.getCount(ad);
    }
}
