package com.bykv.vk.openvk.component.video.cache.proxy.callback;

import com.bykv.vk.openvk.component.video.proxy.UrlSequence;

/** Told of a video task's progress, in percent. */
public interface TaskListener {
    void onProgress(UrlSequence urls, int percent);
}
