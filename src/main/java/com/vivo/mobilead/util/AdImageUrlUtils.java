package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.DownloadAppInfo;
import com.vivo.ad.config.AdTrackingInfo;

/**
 * The URLs and names of an ad's material that its views show.
 */
public class AdImageUrlUtils {
    /** Material type of a video ad (others are images, type 1). */
    public static final int MATERIAL_VIDEO = 4;

    /** The advertised app's icon. */
    public static String getIconUrl(AdInfo adInfo) {
        DownloadAppInfo item = adInfo == null ? null : adInfo.getDownloadInfo();
        return item == null ? null : item.getAppIcon();
    }

    /** The ad's first material image. */
    public static String getImageUrl(AdInfo adInfo) {
        AdTrackingInfo info = adInfo == null ? null : adInfo.getImageInfo();
        if (info == null || info.getPermissions() == null || info.getPermissions().isEmpty()) {
            return null;
        }
        return info.getPermissions().get(0);
    }

    /** The advertised app's name. */
    public static String getAppName(AdInfo adInfo) {
        DownloadAppInfo item = adInfo == null ? null : adInfo.getDownloadInfo();
        return item == null ? null : item.getName();
    }

    /** 4 for an ad with a video, 1 for an image ad. */
    public static int getMaterialType(AdInfo adInfo) {
        return adInfo != null && adInfo.getVideoInfo() != null && !android.text.TextUtils.isEmpty(adInfo.getVideoInfo().getUrl())
                ? MATERIAL_VIDEO : 1;
    }
}
