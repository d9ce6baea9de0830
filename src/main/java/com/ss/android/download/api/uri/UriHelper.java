package com.ss.android.download.api.uri;

import android.net.Uri;

public class UriHelper {

    public static boolean isSupportedUri(Uri arg0) {
        return false;
    }

    public static String getPackageName(Uri arg0) {
        return null;
    }
}
