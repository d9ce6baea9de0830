/*
 * Writes messages to the Android log under one fixed tag, but only at ERROR (6) and WARN (5)
 * priority, and drops everything while the static silenced flag is set.
 */
package com.unity3d.player;

import android.util.Log;

import com.common.decrypt_string;

abstract class UnityLogger {
    protected static boolean silenced;

    protected static void Log(int priority, String message) {
        if (!silenced) {
            String tag = decrypt_string.decrypt(new int[]{2255, 154, 161, 166, 187, 182});
            if (priority == Log.ERROR) {
                Log.e(tag, message);
            }
            if (priority == Log.WARN) {
                Log.w(tag, message);
            }
        }
    }
}
