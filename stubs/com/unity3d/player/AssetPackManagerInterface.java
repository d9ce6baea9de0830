package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's asset-pack interface (the engine is not rebuilt).
 */
interface AssetPackManagerInterface {

    Object registerDownloadListener(IAssetPackManagerDownloadStatusCallback callback);

    String getPackLocationPath(String packName);

    void showMobileDataConfirmation(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback);

    void unregisterListener(Object listener);

    void cancelPacks(String[] packNames);

    void fetchPackStates(String[] packNames, IAssetPackManagerDownloadStatusCallback callback);

    void queryPackStates(String[] packNames, IAssetPackManagerStatusQueryCallback callback);

    void removePack(String packName);
}
