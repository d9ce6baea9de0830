package com.vivo.mobilead.download;


public class ReportListenerHolder {
    public static int LISTENER;
}
