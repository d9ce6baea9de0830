package com.bykv.vk.openvk.component.video.api.callback;

/** Hears an ad video's play as the ad reports it on: start, progress, pause, continue and end. */
public interface VideoCallback {
    void onVideoAdStartPlay();

    void onVideoAdPlayProgress(int position, int duration);

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdComplete();
}
