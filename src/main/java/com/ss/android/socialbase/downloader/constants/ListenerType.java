package com.ss.android.socialbase.downloader.constants;

/** Which listener table a download listener belongs to. */
public enum ListenerType {
    MAIN, SUB, NOTIFICATION
}
