package com.ss.android.socialbase.downloader.message;

import android.content.Context;

public class ComponentUtils {

    public static boolean isComponentAvailable(Context arg0, String arg1, String arg2) {
        return false;
    }
}
