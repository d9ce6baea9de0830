package com.ss.android.socialbase.downloader.network;

public interface HttpResponseCode {

    default int getCode() {
        return 0;
    }

    default String getResponseHeaderField(String arg0) {
        return null;
    }

    default String getHeader(String arg0) {
        return null;
    }

    int getResponseCode();

    default int getStatusCode() {
        return 0;
    }

    default void close() {
    }

    default void cancel() {
    }
}
