package com.ss.android.socialbase.downloader.downloader;

public class Impl extends TTNetHandler {

    public static class IDownloadHttpService {
    }

    public static class DownloadHttpClient {
    }
}
