package com.ss.android.download.api.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.download.api.config.DialogBuilder;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.dialog.DialogActionListener;

/** The platform UI: a Toast for messages and an AlertDialog for dialogs. */
public class DefaultDialogBuilder implements DialogBuilder {

    @Override
    public void showToast(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, duration > 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override
    public Dialog showAlertDialog(com.ss.android.download.api.model.dialog.DialogBuilder builder) {
        if (builder == null || builder.context == null) {
            return null;
        }
        final DialogActionListener listener = builder.listener;
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setIcon(builder.icon)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositiveClick(dialog);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel(dialog);
                        }
                    }
                });
        if (builder.buttonCount > 1) {
            alert.setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onNegativeClick(dialog);
                    }
                }
            });
        }
        AlertDialog dialog = alert.create();
        dialog.show();
        return dialog;
    }
}
