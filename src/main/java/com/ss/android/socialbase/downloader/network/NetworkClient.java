package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.HttpHeader;
import java.util.List;

public interface NetworkClient {

    Object head(String arg0, List<HttpHeader> arg1);
}
