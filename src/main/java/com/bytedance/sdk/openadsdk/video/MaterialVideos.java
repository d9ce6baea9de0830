package com.bytedance.sdk.openadsdk.video;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.ttderive.DeriveConfig;

/** What kind of video material an ad plays. */
public final class MaterialVideos {
    private MaterialVideos() {
    }

    /** The ad carries a video. */
    public static boolean isVideoMaterial(AdModel ad) {
        return AdModel.isVideoType(ad);
    }

    /** The ad's video is taller than it is wide. */
    public static boolean isVerticalMaterial(AdModel ad) {
        return AdVideoParams.getVideoHeight(ad) > AdVideoParams.getVideoWidth(ad);
    }

    /** The ad's video is an animation material drawn on the render view. */
    public static boolean isLottieVideo(AdModel ad) {
        return getDeriveConfig(ad) != null;
    }

    public static DeriveConfig getDeriveConfig(AdModel ad) {
        return ad == null || ad.toJson() == null ? null : DeriveConfig.fromJson(ad.toJson().optJSONObject("derive_config"));
    }
}
