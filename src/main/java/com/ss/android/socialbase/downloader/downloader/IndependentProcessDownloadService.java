package com.ss.android.socialbase.downloader.downloader;

import java.lang.ref.WeakReference;

/**
 * The download service that runs in its own process when a task asks for it. It serves the
 * multi-process service handler of the registry, or the plain one when none is set.
 */
public class IndependentProcessDownloadService extends DownloadService {

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadServiceHandler independent = DownloadComponentRegistry.getIndependentServiceHandler();
        if (independent != null) {
            downloadManager = independent;
            independent.setServiceRef(new WeakReference(this));
        }
    }
}
