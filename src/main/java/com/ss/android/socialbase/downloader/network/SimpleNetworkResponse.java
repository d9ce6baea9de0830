package com.ss.android.socialbase.downloader.network;

public abstract class SimpleNetworkResponse implements HttpConnection {
}
