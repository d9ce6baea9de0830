package com.bykv.vk.openvk.component.video.api.controller.listener;

/** The ad's own play callback: progress, the end or failure of a play, and a buffering stall. */
public interface VideoPlayCallback {
    void onTimeUpdate(long position, long duration);

    /** loadDuration: ms from the play start; percent: the position reached. */
    void onFinished(long loadDuration, int percent);

    void onFailed(long loadDuration, int percent);

    void onStallTimeout();
}
