package com.vivo.mobilead.network;

/**
 * Told of a request's parsed result.
 */
public interface DownloadCallback<T> {
    void onResult(T result);
}
