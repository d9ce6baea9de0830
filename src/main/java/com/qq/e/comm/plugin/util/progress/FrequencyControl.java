package com.qq.e.comm.plugin.util.progress;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdInfo2;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.data.AdType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Frequency rules of the progress trackers and cache downloads: per-process counts by key, the
 * ad-type form of a config key, and the config's list of placements left untracked.
 */
public final class FrequencyControl {
    /** Config key (per ad type, in the ad's config) of the placements the trackers skip, comma separated. */
    static final String KEY_SKIP_LIST = "progressSkipList";

    private static final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();

    private FrequencyControl() {
    }

    /** The ad's own form of a config key: the key joined with the ad's type. */
    public static String buildKey(AdInfo2 ad, String key) {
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
    public static boolean checkFrequencyList(AdInfo2 ad) {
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

    /** The tracker's description as reported: the ad type's name and the state text. */
    public static String buildParams(String state, AdType type) {
        return (type == null ? "" : type.getName() + ":") + state;
    }
}
