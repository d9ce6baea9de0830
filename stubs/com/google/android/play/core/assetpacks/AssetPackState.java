package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's asset-pack library (not served as a jar): one pack's download state.
 */
public class AssetPackState {

    private final String name;
    private final int status;
    private final int errorCode;
    private final long totalBytesToDownload;
    private final long bytesDownloaded;

    public AssetPackState(String name, int status, int errorCode, long totalBytesToDownload, long bytesDownloaded) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
        this.totalBytesToDownload = totalBytesToDownload;
        this.bytesDownloaded = bytesDownloaded;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }
}
