package com.ss.android.socialbase.appdownloader.depend;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogBuilder {
    private int title;
    private String message;
    private DialogInterface.OnCancelListener onCancelListener;
    private boolean blackStyle;
    private boolean cancelable;

    public DialogBuilder() {
    }

    public DialogBuilder setTitle(int arg0) {
        this.title = arg0;
        return this;
    }

    public DialogBuilder setMessage(String arg0) {
        this.message = arg0;
        return this;
    }

    public DialogBuilder setPositiveButton(int arg0, DialogInterface.OnClickListener arg1) {
        return this;
    }

    public DialogBuilder setNegativeButton(int arg0, DialogInterface.OnClickListener arg1) {
        return this;
    }

    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener arg0) {
        this.onCancelListener = arg0;
        return this;
    }

    public DialogBuilder setBlackStyle(boolean arg0) {
        this.blackStyle = arg0;
        return this;
    }

    public DialogBuilder setCancelable(boolean arg0) {
        this.cancelable = arg0;
        return this;
    }

    public DownloadDialog create() {
        return null;
    }

    public Dialog createDialog(Object arg0) {
        return null;
    }

    public DownloadDialog build() {
        return null;
    }
}
