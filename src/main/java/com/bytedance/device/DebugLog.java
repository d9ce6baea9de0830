/*
 * Writes to the Android log only while ConfigManager's singleton reports enabled; otherwise each
 * method does nothing. Tags and fixed message texts come from decrypt_string.decrypt.
 */
package com.bytedance.device;

import android.util.Log;

import com.bytedance.u.f.ConfigManager;
import com.common.decrypt_string;

public final class DebugLog {

    public static void logInfo(String message) {
        // The flag is read on every call, so changing the config affects the next log call without
        // any re-initialisation.
        if (ConfigManager.getInstance().isEnabled()) {
            String tag = decrypt_string.decrypt(new int[]{9748,122,100,96,124});
            Log.i(tag, message);
        }
    }

    /**
     * The throwable goes to Log as its third argument, so its stack trace is logged with the fixed
     * text.
     */
    public static void logError(Throwable throwable) {
        if (ConfigManager.getInstance().isEnabled()) {
            String tag = decrypt_string.decrypt(new int[]{61155,141,147,151,139});
            String text = decrypt_string.decrypt(new int[]{3485,211,205,201,213,189,222,252,233,254,245,189,216,239,239,242,239});
            Log.e(tag, text, throwable);
        }
    }

    public static void logWarning(Throwable throwable) {
        if (ConfigManager.getInstance().isEnabled()) {
            String tag = decrypt_string.decrypt(new int[]{59697,95,65,69,89});
            String text = decrypt_string.decrypt(new int[]{59682,108,114,118,106,2,97,67,86,65,74,2,103,80,80,77,80});
            Log.w(tag, text, throwable);
        }
    }
}
