package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.comm.plugin.core.PluginManager;

/** Error lines for the log, and short messages for the user as a toast on the main thread. */
public final class ErrorLogUtil {
    private static final String TAG = "ErrorLogUtil";

    private ErrorLogUtil() {
    }

    public static void log(String message) {
        Logger.error(TAG, message);
    }

    public static void showMessage(final String message) {
        final Context context = PluginManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
