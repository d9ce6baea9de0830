package com.google.android.play.core.assetpacks;

import java.util.Map;

/**
 * Stand-in for Play Core's asset-pack library (not served as a jar): the states of several packs.
 */
public class AssetPackStates {

    private final long totalBytes;
    private final Map<String, AssetPackState> packStates;

    public AssetPackStates(long totalBytes, Map<String, AssetPackState> packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }

    public long totalBytes() {
        return totalBytes;
    }

    public Map<String, AssetPackState> packStates() {
        return packStates;
    }
}
