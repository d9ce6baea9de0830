package com.ss.android.socialbase.downloader.network;

import java.util.Map;

public class HeaderCallback {

    public void onHeaders(Object arg0) {
    }

    public void onHeaders(Map<String,String> arg0) {
    }
}
