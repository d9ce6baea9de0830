package com.bytedance.sdk.openadsdk.model.ad.result;

/** A loaded feed ad as the app is handed it (FeedLoadTask). */
public interface FeedAdResult extends AdResult {
}
