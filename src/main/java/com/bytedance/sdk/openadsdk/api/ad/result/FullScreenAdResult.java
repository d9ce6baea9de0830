package com.bytedance.sdk.openadsdk.api.ad.result;

/** A loaded ad the app is handed (a reward or full-screen task it can show). */
public interface FullScreenAdResult {
}
