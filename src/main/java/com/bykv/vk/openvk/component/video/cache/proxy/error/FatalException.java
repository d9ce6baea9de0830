package com.bykv.vk.openvk.component.video.cache.proxy.error;

/** A download found the cached data unusable; the serving side treats it as a fatal proxy error. */
public class FatalException extends FatalProxyException {
    public FatalException(String message) {
        super(message);
    }
}
