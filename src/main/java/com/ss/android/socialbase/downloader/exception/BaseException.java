package com.ss.android.socialbase.downloader.exception;

import android.os.Parcel;
import java.io.IOException;

public class BaseException extends Exception {
    public static final int CREATOR = 1;
    private int errorCode;
    private String errorMessage;
    private String message;
    private boolean cause;

    public BaseException(int arg0, String arg1) {
        super(arg1);
    }

    public BaseException(int arg0, IOException arg1) {
    }

    public BaseException(int arg0, Throwable arg1) {
        super(arg1);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void writeToParcel(Parcel arg0, int arg1) {
    }
}
