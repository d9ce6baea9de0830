package com.bykv.vk.openvk.component.video.api.controller.listener;

/** A listener the ad hands to its video player; the player keeps none of its calls. */
public interface VideoAdListener {
}
