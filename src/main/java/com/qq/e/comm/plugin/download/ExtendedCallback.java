package com.qq.e.comm.plugin.download;

/** A download callback that also wants the response's content type and size. */
public interface ExtendedCallback {
    void onUrlReady(String contentType, long totalBytes);
}
