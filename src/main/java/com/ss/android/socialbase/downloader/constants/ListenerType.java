package com.ss.android.socialbase.downloader.constants;

public class ListenerType {
    public static final int MAIN = 1;
    public static final int NOTIFICATION = 2;
    public static final int SUB = 3;

    public Object ordinal() {
        return null;
    }
}
