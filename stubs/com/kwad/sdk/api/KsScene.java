package com.kwad.sdk.api;

/**
 * Stand-in for the kwad ad SDK's ad request scene (outside code): the ad position id.
 */
public class KsScene {
    private final long posId;

    public KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }
}
