package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import java.io.IOException;
import java.util.List;

public class DownloadHttpClient {

    public HttpResponseCode request(String arg0, List<HttpHeader> arg1) throws IOException {
        return null;
    }
}
