package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.adapter.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.adapter.splash.model.SplashLoadError;

/** The ad-loading side of the SDK as the app sees it: the listeners its loads report to. */
public interface TTAdNative {
    /** Hears a splash ad's load and render results. */
    interface CSJSplashAdListener {
        void onSplashLoadSuccess(SplashAdInfo ad);

        void onSplashLoadFail(SplashLoadError error);

        void onSplashRenderSuccess(SplashAdInfo ad);

        void onSplashRenderFail(SplashAdInfo ad, SplashLoadError error);
    }
}
