/*
 * Caches, for one ad at a time, a start value, an end value and the elapsed seconds in static
 * volatile fields. refreshCache fills these when a new ad source is seen, picking config lookups
 * by plugin type, channel and extra data, and resets elapsed to 0. setElapsed then tracks
 * progress, and the getters turn the cached seconds into milliseconds. The query methods read
 * ConfigStore.getInt3 with a key, the ad body, a default and the channel info, and some cap the
 * result at bitrate minus one.
 */
package com.qq.e.comm.plugin.fs.cache;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.rewardvideo.RewardVideoTypes;

public class PlayTimeCalc {
    private static volatile String lastRequestId;
    private static volatile int startValue;
    private static volatile int endValue;
    private static volatile int elapsed;

    public static int getRemainingMillis() {
        // Stored values are seconds, so end 30 with elapsed 12 gives 18000.
        return (endValue - elapsed) * 1000;
    }

    private static int queryLimitedTime(com.qq.e.comm.plugin.ad.AdData adInfo, int level) {
        // The bitrate cap applies only when the ad has extra data. The level number is appended to
        // the decrypted key prefix, and the default is 5. Example: bitrate 20 with a config value
        // of 5 gives 5.
        return Math.min(adInfo.hasExtra() ? adInfo.getBitrate() - 1 : Integer.MAX_VALUE,
                ConfigStore.getInt3(decrypt_string.decrypt(new int[]{11290, 105, 113, 121, 104, 126, 69}) + level, adInfo.getAdBody(), 5, adInfo.getChannelInfo()));
    }

    public static int queryTimeForAd(com.qq.e.comm.plugin.ad.AdData adInfo, boolean preload) {
        CachedResource channel = adInfo.getChannel();
        // A missing channel counts as level 1.
        int level = channel != null ? channel.getLevel() : 1;
        // Level 1 and the special types use the bounded lookup with defaults 0 and 30; other
        // levels use the per-level key.
        if (level != 1 && !RewardVideoTypes.isSpecialType(level)) {
            return queryLimitedTime(adInfo, level);
        }
        return queryBoundedTime(adInfo, preload, decrypt_string.decrypt(new int[]{32700, 206, 217, 207, 200, 204, 208}), 0, decrypt_string.decrypt(new int[]{13819, 137, 158, 140, 154, 137, 159, 173, 146, 159, 158, 148, 190, 157, 157, 158, 152, 143, 146, 141, 158, 175, 146, 150, 158}), 30);
    }

    private static int queryBoundedTime(com.qq.e.comm.plugin.ad.AdData adInfo, boolean preload, String defaultKeyValue, int defaultValue, String defaultKeyValue2, int defaultValue2) {
        int cap = adInfo.getBitrate() - 1;
        int value;
        // The first setting only applies when not preloading and when it is positive
        if (!preload && (value = ConfigStore.getInt3(defaultKeyValue, adInfo.getAdBody(), defaultValue, adInfo.getChannelInfo())) > 0) {
            cap = Math.min(cap, value);
        }
        return Math.min(cap, ConfigStore.getInt3(defaultKeyValue2, adInfo.getAdBody(), defaultValue2, adInfo.getChannelInfo()));
    }

    public static int queryMaxTime(com.qq.e.comm.plugin.ad.AdData adInfo, boolean preload) {
        return queryBoundedTime(adInfo, preload, decrypt_string.decrypt(new int[]{43431, 206, 201, 212, 211, 215, 203}), 0, decrypt_string.decrypt(new int[]{35386, 83, 78, 73, 76, 95, 78}), 30);
    }

    public static int queryMinDuration(com.qq.e.comm.plugin.ad.AdData adInfo) {
        // The result is in milliseconds. Example: bitrate 4 gives min(3000, default 5000) = 3000.
        return Math.min(adInfo.getBitrate() * 1000 - 1000, ConfigStore.getInt3(decrypt_string.decrypt(new int[]{18619, 210, 221, 200, 205, 214, 203, 207}), adInfo.getAdBody(), 5000, adInfo.getChannelInfo()));
    }

    public static int queryPrimaryTime(com.qq.e.comm.plugin.ad.AdData adInfo) {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{38994, 59, 52, 33, 49, 33, 38}), adInfo.getAdBody(), 0, adInfo.getChannelInfo());
    }

    public static int queryTertiaryTime(com.qq.e.comm.plugin.ad.AdData adInfo) {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{1927, 225, 244, 245, 238, 228, 244, 243}), adInfo.getAdBody(), 0, adInfo.getChannelInfo());
    }

    public static int queryFallbackTime(com.qq.e.comm.plugin.ad.AdData adInfo) {
        CachedResource channel = adInfo.getChannel();
        int level = channel != null ? channel.getLevel() : 1;
        if (level != 1 && !RewardVideoTypes.isSpecialType(level)) {
            return queryLimitedTime(adInfo, level);
        }
        // Same level routing as queryTimeForAd, but level 1 and special types read a single key
        // with default 15.
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{21269, 115, 102, 124, 103, 97}), adInfo.getAdBody(), 15, adInfo.getChannelInfo());
    }

    public static int queryReplayTime(com.qq.e.comm.plugin.ad.AdData adInfo) {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{19277, 63, 40, 58, 44, 63, 41, 29, 44, 42, 40, 14, 33, 34, 62, 40, 25, 36, 32, 40}), adInfo.getAdBody(), 0, adInfo.getChannelInfo());
    }

    public static int queryPauseTime(com.qq.e.comm.plugin.ad.AdData adInfo) {
        return ConfigStore.getInt3(decrypt_string.decrypt(new int[]{44082, 64, 87, 69, 83, 64, 86, 98, 83, 85, 87, 119, 84, 84, 87, 81, 70, 91, 68, 87, 102, 91, 95, 87}), adInfo.getAdBody(), 15, adInfo.getChannelInfo());
    }

    public static int queryLimitTime(com.qq.e.comm.plugin.ad.AdData adInfo) {
        // The cap is bitrate minus one, and the config default is 0.
        return Math.min(adInfo.getBitrate() - 1, ConfigStore.getInt3(decrypt_string.decrypt(new int[]{14410, 56, 47, 61, 43, 56, 46, 28, 35, 46, 47, 37, 9, 38, 37, 57, 47, 25, 34, 37, 61, 30, 35, 39, 47}), adInfo.getAdBody(), 0, adInfo.getChannelInfo()));
    }

    /** The time played, in ms. */
    public static int getElapsed() {
        return elapsed * 1000;
    }

    public static void setElapsed(int elapsed1) {
        // The value must be in seconds, because both remaining-time getters and getElapsed
        // multiply it by 1000.
        elapsed = elapsed1;
    }

    public static int getEndRemainingMillis() {
        // Uses startValue, so an unloaded non-reward ad, with start -1 and elapsed 0, gives -1000.
        return (startValue - elapsed) * 1000;
    }

    // Recomputes the cached times only when a different ad is passed in
    public static void refreshCache(com.qq.e.comm.plugin.ad.AdData adInfo) {
        int start;
        int end;
        // The first call always computes, since lastRequestId starts null; repeat calls for the
        // same source keep the cached values and the elapsed progress.
        if (adInfo.getAdSource().equals(lastRequestId)) {
            return;
        }
        lastRequestId = adInfo.getAdSource();
        // Reward video chooses between three key pairs: an optional channel first, then extra
        // data, then the fallback pair.
        if (adInfo.getPlugin().isRewardVideo()) {
            if (adInfo.getChannel() != null && adInfo.getChannel().isOptional()) {
                start = PlayTimeCalc.queryPauseTime(adInfo);
                end = PlayTimeCalc.queryReplayTime(adInfo);
            } else if (adInfo.hasExtra()) {
                start = PlayTimeCalc.queryTimeForAd(adInfo, false);
                end = PlayTimeCalc.queryLimitTime(adInfo);
            } else {
                start = PlayTimeCalc.queryFallbackTime(adInfo);
                end = PlayTimeCalc.queryTertiaryTime(adInfo);
            }
        } else {
            start = adInfo.isLoaded() ? PlayTimeCalc.queryMaxTime(adInfo, false) : -1;
            // queryMinDuration is in ms, so it is divided back to seconds, e.g. 3000 becomes 3.
            end = adInfo.hasExtra() ? PlayTimeCalc.queryMinDuration(adInfo) / 1000 : PlayTimeCalc.queryPrimaryTime(adInfo);
        }
        startValue = start;
        endValue = end;
        // Progress restarts at 0 for each new ad.
        elapsed = 0;
    }
}
