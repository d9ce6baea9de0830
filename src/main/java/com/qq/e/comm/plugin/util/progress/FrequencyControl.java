package com.qq.e.comm.plugin.util.progress;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frequency rules of the progress trackers and media downloads: per-process counts by key, the
 * ad-type form of a config key, the config's list of placements left untracked, and the rate
 * (ecpm, preload ratio) checks that throttle or skip a download.
 */
public final class FrequencyControl {
    /** Config key (per ad type, in the ad's config) of the placements the trackers skip, comma separated. */
    static final String KEY_SKIP_LIST = "progressSkipList";

    /** Config keys (per ad type, in the ad's config) of the video rules: skip it when its image is in, stream it. */
    static final String KEY_SKIP_VIDEO = "skipVideo";
    static final String KEY_STREAM_VIDEO = "streamVideo";

    static final double EPSILON = 1e-6;

    private static final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    private FrequencyControl() {
    }

    /** The ad's own form of a config key: the key joined with the ad's type. */
    public static String buildKey(AdData ad, String key) {
        return ConfigStore.buildKey(key, ad.getAdType());
    }

    /** Counts one more use under the key in this process and returns the count so far (1 on the first). */
    public static synchronized Integer getCachedCount(String key) {
        AtomicInteger count = counts.get(key);
        if (count == null) {
            count = new AtomicInteger();
            counts.put(key, count);
        }
        return count.incrementAndGet();
    }

    /** False when the config lists the ad's placement among those the trackers skip. */
    public static boolean checkFrequencyList(AdData ad) {
        if (ad == null) {
            return false;
        }
        ConfigStore store = PluginManager.getInstance().getStateStore();
        String list = store == null ? null
                : store.getStringWithDefault(buildKey(ad, KEY_SKIP_LIST), ad.getConfigId(), null);
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(ad.getPlacementId())) {
            return true;
        }
        for (String posId : list.split(",")) {
            if (ad.getPlacementId().equals(posId.trim())) {
                return false;
            }
        }
        return true;
    }

    /** The ad shows its image alone, without its video (config "skipVideo" 1; off by default). */
    public static boolean shouldSkipVideo(AdData ad) {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return ad != null && store != null && store.getIntWithDefault(buildKey(ad, KEY_SKIP_VIDEO), ad.getConfigId(), 0) == 1;
    }

    /** The ad's video may play from the proxy while it downloads (config "streamVideo"; on by default). */
    public static boolean canStreamVideo(AdData ad) {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        return ad != null && (store == null || store.getIntWithDefault(buildKey(ad, KEY_STREAM_VIDEO), ad.getConfigId(), 1) == 1);
    }

    /** Ad types whose media downloads follow the ad's rate: interstitial, reward video, full screen. */
    public static boolean isTypeThreeFiveOrSixAllowed(AdData ad) {
        if (ad == null || ad.getAdType() == null) {
            return false;
        }
        int code = ad.getAdType().code;
        return code == 3 || code == 5 || code == 6;
    }

    /** A rate of (nearly) zero: nothing is to be fetched. */
    public static boolean isZero(double rate) {
        return Math.abs(rate) < EPSILON;
    }

    /** A rate strictly between 0 and 1: only that share is fetched. */
    public static boolean isFraction(double rate) {
        return rate > EPSILON && rate < 1 - EPSILON;
    }

    /** The name a media category goes by in cache requests (the category itself). */
    public static String getTypeName(String category) {
        return category == null ? "" : category;
    }

    /** The tracker's description as reported: the ad type's name and the state text. */
    public static String buildParams(String state, AdType type) {
        return (type == null ? "" : type.getName() + ":") + state;
    }
}
