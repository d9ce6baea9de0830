package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.util.List;

/** Opens the GET request of a download (id, url and request headers such as Range). */
public interface IDownloadHttpService {

    HttpConnection downloadWithConnection(int downloadId, String url, List<HttpHeader> headers) throws IOException;
}
