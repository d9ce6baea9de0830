package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.downloadlib.event.DialogFactory;

public class DefaultDialogFactory extends DialogFactory {
    private boolean interceptEnabled;

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }
}
