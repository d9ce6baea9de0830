package com.ss.android.socialbase.downloader.network;

import java.net.InetAddress;
import java.util.List;

public class DownloadDns {

    public List<InetAddress> lookup(String arg0) {
        return null;
    }
}
