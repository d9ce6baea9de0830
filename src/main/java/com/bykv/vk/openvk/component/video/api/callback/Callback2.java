package com.bykv.vk.openvk.component.video.api.callback;

/** Told when a video download has been started, so preloading can react. */
public interface Callback2 {
    void onNotify();
}
