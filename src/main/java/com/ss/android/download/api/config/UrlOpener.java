package com.ss.android.download.api.config;

import android.content.Context;

public class UrlOpener {

    public boolean openUrl(Context arg0, String arg1) {
        return false;
    }
}
