/*
 * Wraps an AlertDialog that asks the user to confirm or cancel, and reports both the choice and
 * the show/dismiss lifecycle to a DialogCallback. The dialog is built once in the constructor, and
 * repeated show() calls reuse it. actionTaken is reset on each show and set by either button or by
 * a cancel, so onDialogDismissed learns whether the user chose something before the dialog closed.
 */
package com.qq.e.comm.plugin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.confirm.DialogCallback;
import com.qq.ads.comm.plugin.util.ThreadUtil;

public class ConfirmDialog {

    private Activity activity;
    private AlertDialog dialog;
    private String message;
    private DialogCallback callback;
    /**
     * True once a button or the cancel listener has fired since the last show().
     */
    private boolean actionTaken = false;

    public ConfirmDialog(Activity activity, String message, DialogCallback callback) {
        this.activity = activity;
        this.message = message;
        this.callback = callback;
        buildDialog();

    }

    private void buildDialog() {
        int themeId = 0;
        // Uses the Material light alert theme on API 21 and later; on older devices theme 0 lets
        // the builder use the activity's default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            themeId = android.R.style.Theme_Material_Light_Dialog_Alert;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeId);
        String msg;
        // A null or empty message falls back to built-in default text, which is then formatted
        // into the template.
        if (TextUtils.isEmpty(message)) {
            msg = decrypt_string.decrypt(new int[]{23345, 112, 97, 97});
        } else {
            msg = message;
        }

        // The message is inserted into a template with String.format. Because of
        // setCancelable(false), the back key and outside taps don't close the dialog, so the
        // cancel listener fires only when cancel() is called on it.
        builder.setMessage(String.format(decrypt_string
                        .decrypt(new int[]{41601, 127180, 130305, 98973, 164, 242, 98972, 125959, 76642, 115829, 129947}), msg))
                .setCancelable(false)
                .setPositiveButton(decrypt_string.decrypt(new int[]{38714, 116087, 116922}),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                actionTaken = true;
                                callback.onConfirm();
                            }
                        }).setNegativeButton(decrypt_string.decrypt(new int[]{50777, 103823, 109521}), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                actionTaken = true;
                callback.onCancel();

            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                actionTaken = true;
                callback.onCancel();
            }
        });
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal. AlertDialog buttons invoke their onClick before
                // dismissing, so actionTaken is already true when a button was pressed.
                callback.onDialogDismissed(actionTaken);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                callback.onDialogShown(true);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs through ThreadUtil.execute. A showing dialog is dismissed first so calls don't stack.
     * Nothing is shown once the activity is finishing, and any exception is swallowed.
     */
    public void show() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                    if (dialog != null && !activity.isFinishing()) {
                        // Reset before each show so a choice from an earlier round doesn't reach
                        // the next onDialogDismissed.
                        actionTaken = false;
                        dialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }


}
