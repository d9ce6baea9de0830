package com.kwad.sdk.api;

/**
 * Stand-in for the kwad ad SDK's entry class (outside code, an ad service that is not rebuilt). The SDK
 * itself is not bundled here, so it reports no version.
 */
public class KsAdSDK {

    public static String getSDKVersion() {
        return null;
    }
}
