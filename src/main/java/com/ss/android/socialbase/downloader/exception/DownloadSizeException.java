package com.ss.android.socialbase.downloader.exception;

/** Not enough free space: holds how many bytes the rest of the download needs. */
public class DownloadSizeException extends BaseException {
    private final long requiredBytes;
    private final long availableBytes;

    public DownloadSizeException(long requiredBytes, long availableBytes) {
        super(1006, "space not enough, required " + requiredBytes + ", available " + availableBytes);
        this.requiredBytes = requiredBytes;
        this.availableBytes = availableBytes;
    }

    public long getRequiredBytes() {
        return requiredBytes;
    }

    public long getAvailableBytes() {
        return availableBytes;
    }
}
