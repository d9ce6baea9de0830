package com.ss.android.socialbase.downloader.exception;

/** Ends one chunk's worker while the task goes on. */
public class ChunkAbortException extends BaseException {

    public ChunkAbortException() {
        super(1047, "chunk abort");
    }
}
