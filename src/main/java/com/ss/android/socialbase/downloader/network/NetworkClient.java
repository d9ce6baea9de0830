package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/** Sends the HEAD request that asks a server for a file's length and headers before the download. */
public interface NetworkClient {

    HttpResponseCode head(String url, List<HttpHeader> headers) throws IOException;
}
