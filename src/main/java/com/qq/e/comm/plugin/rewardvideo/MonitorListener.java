package com.qq.e.comm.plugin.rewardvideo;

/**
 * The reward callback of a reward-video ad (RewardVideoAdInfo.setRewardCallback): told when the
 * reward is granted, with the reward code (1 granted on the play, 2 on the page's notification,
 * 0 when the ad was not ready).
 */
public interface MonitorListener {
    void onReward(int reward);
}
