package com.ss.android.socialbase.appdownloader.depend;

import android.net.Uri;

public class CustomFileUriProvider {

    public Uri getUriForFile(int arg0, String arg1, String arg2) {
        return null;
    }
}
