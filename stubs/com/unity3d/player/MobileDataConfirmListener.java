package com.unity3d.player;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Stand-in for the Unity engine's mobile-data answer (the engine is not rebuilt): result -1 is "accepted".
 */
class MobileDataConfirmListener implements OnSuccessListener<Integer> {

    private final IAssetPackManagerMobileDataConfirmationCallback callback;

    MobileDataConfirmListener(IAssetPackManagerMobileDataConfirmationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Integer result) {
        callback.onMobileDataConfirmationResult(result != null && result == -1);
    }
}
