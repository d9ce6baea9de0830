package com.ss.android.socialbase.downloader.exception;

/** The download is allowed on Wi-Fi only and the device is on another network. */
public class OnlyWifiException extends BaseException {

    public OnlyWifiException() {
        super(1013, "download only allowed in wifi");
    }
}
