package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ProcessWriter;

public class ProcessWriterFactory {

    public static ProcessWriter create(Object arg0) {
        return null;
    }
}
