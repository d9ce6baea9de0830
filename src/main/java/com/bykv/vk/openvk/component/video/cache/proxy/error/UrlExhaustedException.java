package com.bykv.vk.openvk.component.video.cache.proxy.error;

/** Every URL of the video has been tried without success. */
public class UrlExhaustedException extends java.io.IOException {
    public UrlExhaustedException(String message) {
        super(message);
    }
}
