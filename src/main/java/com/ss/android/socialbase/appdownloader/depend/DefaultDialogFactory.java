package com.ss.android.socialbase.appdownloader.depend;

public class DefaultDialogFactory {
    private boolean interceptEnabled;

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }
}
