package com.bykv.vk.openvk.component.video.cache.proxy.error;

/** The video can't be served through the proxy at all (for instance its size changed). */
public class FatalProxyException extends Exception {
    public FatalProxyException(String message) {
        super(message);
    }
}
