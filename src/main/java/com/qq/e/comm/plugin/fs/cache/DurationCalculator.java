package com.qq.e.comm.plugin.fs.cache;

import com.qq.e.comm.plugin.fs.strategy.AdStrategy;

public class DurationCalculator {

    /** The play time (ms) of a video of the given length under a configured cap in seconds (0 or less: none). */
    public static long compute(long durationMillis, int seconds) {
        return seconds > 0 ? Math.min(durationMillis, seconds * 1000L) : durationMillis;
    }

    /** When the reward is reached (ms): the strategy's show time (s) within the video's length. */
    public static long calcRewardTime(long durationMillis, AdStrategy strategy) {
        return compute(durationMillis, strategy.getShowDuration());
    }
}
