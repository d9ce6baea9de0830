package com.bytedance.sdk.openadsdk.core.live;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** The live-room side of ads: which ads open a live room. */
public final class LiveManager {
    private static final LiveManager instance = new LiveManager();

    private LiveManager() {
    }

    public static LiveManager getInstance() {
        return instance;
    }

    /** An ad is a live-room ad when it carries the live room's information. */
    public boolean isLiveAd(AdModel model) {
        return model != null && !TextUtils.isEmpty(model.getLiveInfoJson());
    }
}
