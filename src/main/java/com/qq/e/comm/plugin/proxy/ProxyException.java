package com.qq.e.comm.plugin.proxy;

/** A failure of the local video proxy: reading the source, caching or answering the player. */
public class ProxyException extends Exception {
    public ProxyException(String message) {
        super(message);
    }

    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
