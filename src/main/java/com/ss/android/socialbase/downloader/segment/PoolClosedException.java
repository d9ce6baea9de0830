package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;

/** The buffer pool was closed while a reader or writer still waited on it. */
public class PoolClosedException extends BaseException {

    public PoolClosedException(String message) {
        super(1068, message);
    }
}
