package com.bytedance.sdk.openadsdk.model.ad.result;

/** A loaded native or banner ad as the app is handed it (NativeVideoRender). */
public interface AdResult {
}
