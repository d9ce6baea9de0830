package com.ss.android.socialbase.downloader.network;

public class InetAddress {
}
