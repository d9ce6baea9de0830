package com.ss.android.socialbase.downloader.message;

import android.content.Context;

public class EnvChecker {

    public static boolean isMatched(Context arg0, String arg1, String arg2) {
        return false;
    }
}
