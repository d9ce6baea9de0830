package com.bytedance.sdk.openadsdk.api.client.ad.listener;

import com.bytedance.sdk.openadsdk.model.ad.result.AdResult;

import java.util.List;

/** Hears a native or banner ad load: its ads, or its error code and message. */
public interface NativeAdListener {
    void onError(int code, String message);

    void onAdLoaded(List<AdResult> ads);
}
