package com.vivo.mobilead.network;


public class DownloadTask2 {
    public DownloadTask2(String arg0, Object arg1) {
    }
}
