package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;

public class IDownloadFileUriProvider {

    public Uri getUriForFile(String arg0, String arg1) {
        return null;
    }
}
