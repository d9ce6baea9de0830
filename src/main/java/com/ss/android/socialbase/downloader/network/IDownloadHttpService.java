package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import java.io.IOException;
import java.util.List;

public interface IDownloadHttpService {

    HttpConnection downloadWithConnection(int arg0, String arg1, List<HttpHeader> arg2) throws IOException;
}
