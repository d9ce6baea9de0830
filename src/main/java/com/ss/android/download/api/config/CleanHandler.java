package com.ss.android.download.api.config;

public interface CleanHandler {

    void onCleanStart();

    boolean cleanSpace(int arg0, String arg1, boolean arg2, long arg3);
}
