package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's asset-pack library (not served as a jar): download state updates.
 */
public interface AssetPackStateUpdateListener {

    void onStateUpdate(AssetPackState state);
}
