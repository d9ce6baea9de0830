package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;

/**
 * The host's UI for the downloader: short messages (the type tells which prompt it is) and alert
 * dialogs built from a model.dialog.DialogBuilder. DefaultDialogBuilder serves when the host sets
 * none.
 */
public interface DialogBuilder {

    void showToast(int type, Context context, DownloadModel model, String message, Drawable icon, int duration);

    Dialog showAlertDialog(com.ss.android.download.api.model.dialog.DialogBuilder builder);
}
