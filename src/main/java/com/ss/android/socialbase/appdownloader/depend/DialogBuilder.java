package com.ss.android.socialbase.appdownloader.depend;

import android.content.DialogInterface;

public interface DialogBuilder {

    DialogBuilder setTitle(int arg0);

    DialogBuilder setMessage(String arg0);

    DialogBuilder setPositiveButton(int arg0, DialogInterface.OnClickListener arg1);

    DialogBuilder setNegativeButton(int arg0, DialogInterface.OnClickListener arg1);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener arg0);

    DialogBuilder setBlackStyle(boolean arg0);

    DownloadDialog build();

    default DialogBuilder setCancelable(boolean arg0) {
        return this;
    }

    default DownloadDialog create() {
        return build();
    }
}
