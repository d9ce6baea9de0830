package com.bytedance.sdk.openadsdk.mediation.bridge.ad.splash.manager;

/** What the mediation layer knows of a splash ad's other networks (none for the SDK's own ads). */
public interface MediationSplashManagerApi {
}
