package com.bykv.vk.openvk.component.video.api.controller.listener;

/** Hears when the ad video enters or leaves full screen. */
public interface FullScreenListener {
    void onFullScreenChanged(boolean fullScreen);
}
