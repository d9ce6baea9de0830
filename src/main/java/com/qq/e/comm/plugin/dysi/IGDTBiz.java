package com.qq.e.comm.plugin.dysi;

import com.qq.e.comm.plugin.video.PageEvent;

/**
 * The business side of a template's script plugin: told of the ad's timer, playback, dialogs,
 * landing page and rewards (DynamicLayoutController and DialogAdView hand them on).
 */
public interface IGDTBiz {
    void onTimerTick(long time);

    /** Whether the plugin wants the ad's timer ticks. */
    boolean isTimerTickEnable();

    void onPlayStateChange(PageEvent event, int position);

    void onDialogShow(Integer id);

    void onDialogDismiss(Integer id);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(int rewardAmount);
}
