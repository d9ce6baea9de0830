package com.valtevio.ydtxcore.net;

/**
 * Answer of a small HTTP request: the body on success, the reason on failure.
 */
public interface MiniNetResponse {

    void onSuccess(String body);

    void onFailure(String msg);
}
