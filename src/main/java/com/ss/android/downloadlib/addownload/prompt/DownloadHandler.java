package com.ss.android.downloadlib.addownload.prompt;

public interface DownloadHandler {

    default boolean handle(Object arg0, Object arg1, Object arg2) {
        return false;
    }
}
