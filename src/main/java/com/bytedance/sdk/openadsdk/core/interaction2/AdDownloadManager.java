package com.bytedance.sdk.openadsdk.core.interaction2;

import android.content.Context;

import org.json.JSONObject;

/** The page's side of the download controllers it keeps, one per ad. */
public interface AdDownloadManager {
    void pauseAll();

    void resumeAll();

    void destroyAll();

    void loadAd(Context context, JSONObject json, String rawJson, int size, boolean withClickType, boolean videoMode);

    void loadAdWithUrl(Context context, JSONObject json, String url, String source);

    void onAdClicked(JSONObject json);

    void onAdResumed(JSONObject json);

    void setAutoPlay(boolean enabled);

    void setPlaying(String key, boolean playing);

    void setSuppressed(boolean suppressed);
}
