package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.RemoteDownloadDao;

public class RemoteDaoProvider {

    public static RemoteDownloadDao getRemoteDao(boolean arg0) {
        return null;
    }
}
