package com.ss.android.download.api.util;

import android.net.Uri;

public class UriHelper {

    public static Uri toUri(String arg0) {
        return null;
    }
}
