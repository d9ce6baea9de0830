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
    public static String getIconUrl(AdInfo arg0) {
        DownloadAppInfo item = arg0 == null ? null : arg0.getDownloadInfo();
        return item == null ? null : item.getAppIcon();
    }

    /** The ad's first material image. */
    public static String getImageUrl(AdInfo arg0) {
        AdTrackingInfo info = arg0 == null ? null : arg0.getImageInfo();
        if (info == null || info.getPermissions() == null || info.getPermissions().isEmpty()) {
            return null;
        }
        return info.getPermissions().get(0);
    }

    /** The advertised app's name. */
    public static String getAppName(AdInfo arg0) {
        DownloadAppInfo item = arg0 == null ? null : arg0.getDownloadInfo();
        return item == null ? null : item.getName();
    }

    /** 4 for an ad with a video, 1 for an image ad. */
    public static int getMaterialType(AdInfo arg0) {
        return arg0 != null && arg0.getVideoInfo() != null && !android.text.TextUtils.isEmpty(arg0.getVideoInfo().getUrl())
                ? MATERIAL_VIDEO : 1;
    }
}
