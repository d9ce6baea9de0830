package com.bytedance.sdk.openadsdk.api.client.ad.listener;

import com.bytedance.sdk.openadsdk.model.ad.result.FeedAdResult;

import java.util.List;

/** Hears a feed ad load: its ads, or its error code and message. */
public interface FeedAdListener {
    void onError(int code, String message);

    void onAdLoaded(List<FeedAdResult> ads);
}
