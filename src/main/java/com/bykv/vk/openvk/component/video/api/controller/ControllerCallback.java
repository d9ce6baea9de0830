package com.bykv.vk.openvk.component.video.api.controller;

import android.view.View;

/** What the controls over the ad video report back to the player that owns them. */
public interface ControllerCallback {
    void onPlayPauseClick(VideoControllerView view, View clicked);

    void onSeekStart(VideoControllerView view, int progress);

    void onSeekProgressChanged(VideoControllerView view, int percent, boolean fromUser);

    void onSeekEnd(VideoControllerView view, int progress);

    void onFullScreenClick(VideoControllerView view, View clicked);

    void onCloseClick(VideoControllerView view, View clicked);

    void onVideoAreaClick(VideoControllerView view, View clicked, boolean toggleControls, boolean showControls);

    void onBackClick(VideoControllerView view, View clicked);

    void onMoreClick(VideoControllerView view, View clicked);

    void onExtraClick(VideoControllerView view, View clicked);
}
