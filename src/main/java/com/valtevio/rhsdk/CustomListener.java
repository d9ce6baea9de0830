package com.valtevio.rhsdk;

/**
 * Listener handed through a channel's custom interface call.
 */
public interface CustomListener {
}
