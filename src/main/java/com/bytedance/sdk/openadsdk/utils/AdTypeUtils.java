package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** What kind of media an ad carries. */
public final class AdTypeUtils {
    private AdTypeUtils() {
    }

    /** Whether the ad's video is described by its media info (MediaMetrics) rather than its video info. */
    public static boolean usesMediaInfo(AdModel model) {
        return model != null && model.isMediaInfoType1();
    }

    /** Whether a native ad's video may be downloaded ahead of its show (the ad allows caching). */
    public static boolean isPreloadable(AdModel model) {
        return model != null && model.isCacheAllowed();
    }

    /** Whether the ad's video starts without waiting for its render surface (play mode 1). */
    public static boolean isDirectPlay(AdModel model) {
        return model != null && model.isPlayMode1();
    }
}
