package com.qq.e.comm.plugin.rewardvideo;

/**
 * The reward levels of a reward-video ad's channel. Level 1 is the plain reward video; a level of 0
 * or below names no level of its own, and such ads take the plain video's times.
 */
public final class RewardVideoTypes {
    private RewardVideoTypes() {
    }

    public static boolean isSpecialType(int level) {
        return level <= 0;
    }
}
