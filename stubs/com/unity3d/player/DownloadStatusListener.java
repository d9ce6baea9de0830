package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;

/**
 * Stand-in for the Unity engine's download listener (the engine is not rebuilt): hands each pack's state
 * to the engine's callback on the registering thread's looper.
 */
class DownloadStatusListener implements AssetPackStateUpdateListener {

    private final IAssetPackManagerDownloadStatusCallback callback;
    private final Handler handler;

    DownloadStatusListener(AssetPackManagerWrapper wrapper, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
        this.callback = callback;
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void onStateUpdate(final AssetPackState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStatusUpdate(state.name(), state.status(), state.totalBytesToDownload(),
                        state.bytesDownloaded(), state.errorCode());
            }
        });
    }
}
