package com.vivo.ad.model;


public class AdError extends Exception {
    public AdError(int arg0, String arg1, String arg2, Object arg3, Object arg4) {
    }
    public AdError(int arg0, String arg1, String arg2, String arg3, int[] arg4) {
    }
    public AdError(int arg0, String arg1, Object arg2, Object arg3) {
    }
    public Object getADID() {
        return null;
    }
    public String getToken() {
        return null;
    }
    public int[] getShowPriority() {
        return null;
    }
    public int getErrorCode() {
        return 0;
    }
    public String getErrorMsg() {
        return null;
    }
    public String getRequestId() {
        return null;
    }
}
