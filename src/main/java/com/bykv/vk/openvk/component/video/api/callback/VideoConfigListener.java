package com.bykv.vk.openvk.component.video.api.callback;

/** Told when a video download has been started, so preloading can react. */
public interface VideoConfigListener {
    void onNotify();
}
