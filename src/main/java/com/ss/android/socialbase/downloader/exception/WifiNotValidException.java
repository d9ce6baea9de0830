package com.ss.android.socialbase.downloader.exception;

/** Wi-Fi was required but is not connected. */
public class WifiNotValidException extends BaseException {

    public WifiNotValidException() {
        super(1013, "wifi not valid");
    }
}
