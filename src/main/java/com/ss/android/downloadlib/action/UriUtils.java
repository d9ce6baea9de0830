package com.ss.android.downloadlib.action;

import android.net.Uri;

public class UriUtils {

    public static boolean isAdUri(Uri arg0) {
        return false;
    }
}
