package com.bykv.vk.openvk.component.video.cache.proxy.error;

/** Writing to the player's socket failed. */
public class ProxyException extends Exception {
    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(Throwable cause) {
        super(cause);
    }
}
