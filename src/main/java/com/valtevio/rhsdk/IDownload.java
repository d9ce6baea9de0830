package com.valtevio.rhsdk;

/**
 * Download plugin (type 6).
 */
public interface IDownload extends IPlugin {

    void download(String url, boolean log, boolean isSuccess);
}
