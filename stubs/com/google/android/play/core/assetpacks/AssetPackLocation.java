package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's asset-pack library (not served as a jar): where a pack's assets are.
 */
public class AssetPackLocation {

    private final String assetsPath;

    public AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
