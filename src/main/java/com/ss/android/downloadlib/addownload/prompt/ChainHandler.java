package com.ss.android.downloadlib.addownload.prompt;

public interface ChainHandler {

    default boolean handle(Object arg0, Object arg1, Object arg2, Object arg3) {
        return false;
    }
}
