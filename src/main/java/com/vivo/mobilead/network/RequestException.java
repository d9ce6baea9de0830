package com.vivo.mobilead.network;


public class RequestException extends Exception {
    public RequestException(int arg0, String arg1) {
    }
    public int getErrorMessage() {
        return 0;
    }
    public String getErrorCode() {
        return null;
    }
    public int getErrorMsg() {
        return 0;
    }
}
