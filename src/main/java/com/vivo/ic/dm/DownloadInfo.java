package com.vivo.ic.dm;

/**
 * One download: its id, address, file name hint, saved file and status.
 */
public class DownloadInfo {
    private final long id;
    private final String uri;
    private final String title;
    private final String hint;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long currentBytes;
    volatile long totalBytes = -1;
    volatile long lastMod;
    volatile String fileName;

    DownloadInfo(long id, String uri, String title, String hint) {
        this.id = id;
        this.uri = uri;
        this.title = title;
        this.hint = hint;
        this.lastMod = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    /** The saved file's path once the download wrote it. */
    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getLastMod() {
        return lastMod;
    }
}
