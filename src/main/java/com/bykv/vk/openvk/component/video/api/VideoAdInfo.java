package com.bykv.vk.openvk.component.video.api;

/** The size of the ad video a player shows, as the ad's event parameters record it. */
public interface VideoAdInfo {
    int getWidth();

    int getHeight();
}
