package com.ss.android.socialbase.downloader.exception;

public class WifiNotValidException extends Exception {
}
