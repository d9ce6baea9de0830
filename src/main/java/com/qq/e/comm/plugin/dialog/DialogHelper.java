package com.qq.e.comm.plugin.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.ThreadUtil;

/** A title/message dialog with a confirm and a cancel button, on the activity in front. */
public final class DialogHelper {

    public interface ClickListener {
        void onConfirm();

        void onCancel();
    }

    private DialogHelper() {
    }

    /** Nothing is shown when no live activity is in front; the listener is then not called. */
    public static void show(final String title, final String message, final String confirmText, final ClickListener listener) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ForegroundTracker.getInstance().getCurrentActivity();
                if (!ActivityUtil.isActivityAlive(activity)) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onConfirm();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onCancel();
                                }
                            }
                        })
                        .show();
            }
        });
    }
}
