package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/**
 * A server response as the downloader reads it: status code and headers. Implementations give the
 * code under one of its two names (getResponseCode or getCode); each default hands on to the other.
 */
public interface HttpResponseCode {

    default int getResponseCode() throws IOException {
        return getCode();
    }

    default int getCode() throws IOException {
        return getResponseCode();
    }

    String getHeader(String name);

    default String getResponseHeaderField(String name) {
        return getHeader(name);
    }

    /** The status code, or -1 when it cannot be read. */
    default int getStatusCode() {
        try {
            return getResponseCode();
        } catch (IOException e) {
            return -1;
        }
    }

    default void cancel() {
    }

    default void close() {
    }
}
