package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;

/** The segment download was paused or cancelled while a worker was still reading. */
public class CancelledException extends BaseException {

    public CancelledException(String message) {
        super(1068, message);
    }
}
