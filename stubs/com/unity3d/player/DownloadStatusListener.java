package com.unity3d.player;

import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

/**
 * Stand-in for the Unity engine's download listener (the engine is not rebuilt): the listener that
 * AssetPackManagerWrapper registers with the pack manager. No store delivers packs here, so it never
 * hears a state update.
 */
class DownloadStatusListener implements AssetPackStateUpdateListener {

    DownloadStatusListener(AssetPackManagerWrapper wrapper, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
    }
}
