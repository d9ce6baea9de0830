/*
 * Base for HttpConnection implementations: it supplies fixed tag and group strings, empty size,
 * error and response callbacks, and a request-info getter, so subclasses override only what they
 * need.
 */
package com.ss.android.socialbase.downloader.network;

import com.common.decrypt_string;

import org.json.JSONObject;

public abstract class DownloadCallbackAdapter implements HttpConnection {
    public String getTag() {
        return decrypt_string.decrypt(new int[]{35011});
    }

    public String getGroup() {
        return decrypt_string.decrypt(new int[]{25679});
    }

    public void onSizeReceived(long size) {

    }

    public void onError(Throwable t) {

    }

    public void onResponse(JSONObject headers, boolean fromCache) {

    }

    private String requestInfo;

    public String getRequestInfo() {
        return requestInfo;
    }
}
