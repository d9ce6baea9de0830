package com.ss.android.downloadlib.addownload.model;

public class AppInfoModel {
    public long downloadId;
    public String appName;
    public String versionName;
    public String developerName;
}
