package com.bykv.vk.openvk.component.video.cache.proxy.error;

/** The response could not be delivered to the player. */
public class ProxyWriteException extends Exception {
    public ProxyWriteException(Throwable cause) {
        super(cause);
    }
}
