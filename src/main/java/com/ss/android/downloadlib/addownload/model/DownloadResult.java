package com.ss.android.downloadlib.addownload.model;

public class DownloadResult {
    private String message;
    private int type;
    private Integer errorCode;
    private Integer code;
    private String label;

    public DownloadResult(int arg0, int arg1) {
    }

    public DownloadResult(int arg0) {
    }

    public DownloadResult(int arg0, String arg1) {
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public Integer getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
