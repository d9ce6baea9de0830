package com.ss.android.socialbase.downloader.network;

import java.util.Map;

public class HeaderCallback {

    public void onHeaders(Map<String,String> arg0) {
    }
}
