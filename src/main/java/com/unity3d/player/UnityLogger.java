package com.unity3d.player;

import android.util.Log;

import com.common.decrypt_string;

abstract class UnityLogger {
    protected static boolean silenced;

    /**
     * Only level 6 (Log.ERROR) and level 5 (Log.WARN) are printed; other levels and everything
     * while silenced are dropped.
     */
    protected static void Log(int i, String str) {
        if (!silenced) {
            String decrypt = decrypt_string.decrypt(new int[]{2255, 154, 161, 166, 187, 182});
            if (i == 6) {
                Log.e(decrypt, str);
            }
            if (i == 5) {
                Log.w(decrypt, str);
            }
        }
    }
}
