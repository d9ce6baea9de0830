package com.unity3d.player;

/**
 * Stand-in for the Unity engine's asset-pack download callback (the engine is not rebuilt).
 */
interface IAssetPackManagerDownloadStatusCallback {

    void onStatusUpdate(String packName, int status, long totalBytes, long bytesDownloaded, int errorCode);
}
