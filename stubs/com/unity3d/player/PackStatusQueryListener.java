package com.unity3d.player;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

/**
 * Stand-in for the Unity engine's query answer (the engine is not rebuilt): every pack's status and error,
 * or status 0 and the store's error for all when it refused.
 */
class PackStatusQueryListener implements OnCompleteListener<AssetPackStates> {

    private final IAssetPackManagerStatusQueryCallback callback;
    private final String[] packNames;

    PackStatusQueryListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
        this.callback = callback;
        this.packNames = packNames;
    }

    @Override
    public void onComplete(Task<AssetPackStates> task) {
        int[] statuses = new int[packNames.length];
        int[] errors = new int[packNames.length];
        long total = 0;
        if (!task.isSuccessful()) {
            java.util.Arrays.fill(errors, AssetPackErrors.errorCode(task.getException()));
        } else {
            total = task.getResult().totalBytes();
            for (int i = 0; i < packNames.length; i++) {
                AssetPackState state = task.getResult().packStates().get(packNames[i]);
                statuses[i] = state == null ? 0 : state.status();
                errors[i] = state == null ? AssetPackErrors.UNKNOWN : state.errorCode();
            }
        }
        callback.onStatusResult(total, packNames, statuses, errors);
    }
}
