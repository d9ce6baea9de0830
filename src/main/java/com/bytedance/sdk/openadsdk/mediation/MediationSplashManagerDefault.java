package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager.MediationSplashManagerApi;

/** The mediation manager of a splash ad the SDK served itself: no other network stands behind it. */
public class MediationSplashManagerDefault implements MediationSplashManagerApi {
}
