package com.qq.e.comm.plugin.fs.cache;

import com.qq.e.comm.plugin.fs.strategy.AdStrategy;

public class TimeCalc {

    /** When the reward is reached (ms): the strategy's show time (s) within the video's length. */
    public static long calcRewardTime(long durationMillis, AdStrategy strategy) {
        int seconds = strategy.getShowDuration();
        return seconds > 0 ? Math.min(durationMillis, seconds * 1000L) : durationMillis;
    }
}
