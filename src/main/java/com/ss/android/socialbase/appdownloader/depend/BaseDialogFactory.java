package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

public class BaseDialogFactory {

    public Object createDialogBuilder(Context arg0) {
        return null;
    }
}
