package com.unity3d.player;

import com.google.android.play.core.assetpacks.AssetPackException;

/**
 * Stand-in for the Unity engine's asset-pack error lookup (the engine is not rebuilt).
 */
final class AssetPackErrors {

    static final int UNKNOWN = -100;

    static int errorCode(Throwable th) {
        while (th != null && !(th instanceof AssetPackException)) {
            th = th.getCause();
        }
        return th == null ? UNKNOWN : ((AssetPackException) th).getErrorCode();
    }
}
