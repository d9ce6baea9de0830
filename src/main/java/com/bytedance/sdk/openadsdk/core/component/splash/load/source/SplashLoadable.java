package com.bytedance.sdk.openadsdk.core.component.splash.load.source;

import com.bytedance.sdk.openadsdk.core.component.splash.load.flow.SplashLoadCallback;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashAdResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashRequest;

/** A source of splash material (the image or the video of the ad). */
public interface SplashLoadable {
    void load(SplashRequest request, SplashLoadCallback<SplashAdResult, SplashLoadResult> callback);
}
