package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's asset-pack library (not served as a jar): the download state listener that
 * the pack manager keeps. This host has no store that delivers packs, so no state update is ever sent.
 */
public interface AssetPackStateUpdateListener {
}
