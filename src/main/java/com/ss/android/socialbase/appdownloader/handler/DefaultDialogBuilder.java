package com.ss.android.socialbase.appdownloader.handler;

import android.content.DialogInterface;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;

public class DefaultDialogBuilder implements DialogBuilder {
    private boolean blackStyle;
    private DialogInterface.OnCancelListener onCancelListener;
    private String message;
    private int title;

    public DefaultDialogBuilder(JumpUnknownSourceActivity arg0) {
    }

    public DefaultDialogBuilder(DownloadTaskDeleteActivity arg0) {
    }

    public DownloadDialog build() {
        return null;
    }

    public DialogBuilder setBlackStyle(boolean arg0) {
        this.blackStyle = arg0;
        return null;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener arg0) {
        this.onCancelListener = arg0;
        return null;
    }

    public DialogBuilder setNegativeButton(int arg0, DialogInterface.OnClickListener arg1) {
        return null;
    }

    public DialogBuilder setPositiveButton(int arg0, DialogInterface.OnClickListener arg1) {
        return null;
    }

    public DialogBuilder setMessage(String arg0) {
        this.message = arg0;
        return null;
    }

    public DialogBuilder setTitle(int arg0) {
        this.title = arg0;
        return null;
    }
}
