package com.ss.android.socialbase.appdownloader.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;

/**
 * The prompt the downloader's screens show when the host set no dialog factory: the platform's
 * AlertDialog with the given title, message, buttons and cancel listener (it has no black style).
 */
public class DefaultDialogBuilder implements DialogBuilder {
    private final AlertDialog.Builder builder;

    public DefaultDialogBuilder(JumpUnknownSourceActivity arg0) {
        this((Context) arg0);
    }

    public DefaultDialogBuilder(DownloadTaskDeleteActivity arg0) {
        this((Context) arg0);
    }

    private DefaultDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public DownloadDialog build() {
        final AlertDialog dialog = builder.create();
        return new DownloadDialog() {
            @Override
            public void show() {
                dialog.show();
            }

            @Override
            public boolean isShowing() {
                return dialog.isShowing();
            }
        };
    }

    public DialogBuilder setBlackStyle(boolean arg0) {
        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener arg0) {
        builder.setOnCancelListener(arg0);
        return this;
    }

    public DialogBuilder setNegativeButton(int arg0, DialogInterface.OnClickListener arg1) {
        builder.setNegativeButton(arg0, arg1);
        return this;
    }

    public DialogBuilder setPositiveButton(int arg0, DialogInterface.OnClickListener arg1) {
        builder.setPositiveButton(arg0, arg1);
        return this;
    }

    public DialogBuilder setMessage(String arg0) {
        builder.setMessage(arg0);
        return this;
    }

    public DialogBuilder setTitle(int arg0) {
        builder.setTitle(arg0);
        return this;
    }

    @Override
    public DialogBuilder setCancelable(boolean arg0) {
        builder.setCancelable(arg0);
        return this;
    }
}
