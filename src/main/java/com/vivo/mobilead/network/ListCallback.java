package com.vivo.mobilead.network;

import com.vivo.ad.config.AdInfo;

import java.util.List;

/**
 * Told of an ad-list request's answer: the parsed ads, or an error code and message.
 */
public interface ListCallback {
    void onSuccess(List<AdInfo> ads);

    void onError(int code, String message);
}
