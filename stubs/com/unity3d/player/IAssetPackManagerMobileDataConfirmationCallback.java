package com.unity3d.player;

/**
 * Stand-in for the Unity engine's mobile-data confirmation callback (the engine is not rebuilt).
 */
interface IAssetPackManagerMobileDataConfirmationCallback {

    void onMobileDataConfirmationResult(boolean accepted);
}
