package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.downloader.DbProxy;

public class LocalDbProxy extends DbProxy {
}
