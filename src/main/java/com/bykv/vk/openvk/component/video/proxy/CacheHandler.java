package com.bykv.vk.openvk.component.video.proxy;

/** Gives a handle for the upstream request of the URL at the given position of a video's URL list. */
public interface CacheHandler {
    Object get(int order);
}
