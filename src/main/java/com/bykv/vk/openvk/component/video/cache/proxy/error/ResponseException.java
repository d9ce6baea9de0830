package com.bykv.vk.openvk.component.video.cache.proxy.error;

/** A server answer that can't be used (wrong status, type or checksum); the next URL is tried. */
public class ResponseException extends java.io.IOException {
    public ResponseException(String message) {
        super(message);
    }
}
