package com.bykv.vk.openvk.component.video.cache.proxy.error;

/** A preload download failed for good. */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(Throwable cause) {
        super(cause);
    }
}
