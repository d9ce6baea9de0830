package com.vivo.mobilead.network;

import com.vivo.mobilead.model.AdCache;

/**
 * Told of an ad-model request's answer: the cached ad model, or an error code and message.
 */
public interface ModelCallback {
    void onSuccess(AdCache adCache);

    void onError(int code, String message);
}
