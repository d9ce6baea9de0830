package com.ss.android.downloadad.api;

import android.app.Dialog;

public interface MonitorListener {

    boolean hasDownload(long arg0);

    default Dialog showDownloadDialog(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7) {
        return null;
    }

    default Dialog showDownloadDialog(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        return null;
    }

    default boolean openDownloadedItem(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return false;
    }

    default boolean openModelById(Object arg0, Object arg1) {
        return false;
    }

    default boolean handleDeepLink(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        return false;
    }

    default boolean handleDeepLink(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
        return false;
    }
}
