package com.unity3d.player;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

/**
 * Stand-in for the Unity engine's fetch answer (the engine is not rebuilt): one pack's state, or status 0
 * with the error code when the store refused.
 */
class PackDownloadCompleteListener implements OnCompleteListener<AssetPackStates> {

    private final IAssetPackManagerDownloadStatusCallback callback;
    private final String packName;

    PackDownloadCompleteListener(IAssetPackManagerDownloadStatusCallback callback, String packName) {
        this.callback = callback;
        this.packName = packName;
    }

    @Override
    public void onComplete(Task<AssetPackStates> task) {
        if (!task.isSuccessful()) {
            callback.onStatusUpdate(packName, 0, 0, 0, AssetPackErrors.errorCode(task.getException()));
            return;
        }
        AssetPackState state = task.getResult().packStates().get(packName);
        if (state == null) {
            callback.onStatusUpdate(packName, 0, 0, 0, AssetPackErrors.UNKNOWN);
        } else {
            callback.onStatusUpdate(packName, state.status(), state.totalBytesToDownload(), state.bytesDownloaded(),
                    state.errorCode());
        }
    }
}
