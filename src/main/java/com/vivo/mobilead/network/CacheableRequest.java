/*
 * Downloads a resource through ApiRequest, stores the response body in ResourceCache under the
 * request URL, and returns only the body length in a ResponseInfo. The length comes from the
 * stream's available() count or, when that is zero, from a response header parsed as a long.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.ResourceCache;

import java.io.IOException;
import java.util.Map;

public class CacheableRequest extends ApiRequest<CacheableRequest.ResponseInfo> {

    /**
     * Static monitor shared by every instance, so only one response at a time is measured and
     * written to the cache.
     */
    private static byte[] lock = new byte[0];
    private String cacheUrl;

    public CacheableRequest(String url, DownloadCallback listener) {
        super(1, url, listener);
        cacheUrl = url;
        
    }

    /**
     * Parse response
     */
    @Override
    public ResponseInfo parseResponse(HttpResponse response) {
        synchronized (lock) {
            ResponseInfo responseInfo = new ResponseInfo();
            try {
                if (response != null && response.inputStream != null) {
                    // available() counts only bytes readable without blocking, so it can be 0 for
                    // a body not yet buffered; that zero is what sends control to the header
                    // fallback below.
                    responseInfo.length = response.inputStream.available();
                }
            } catch (IOException e) {
            }
            // A header value that is not a number makes parseLong throw; the empty catch then
            // leaves length at 0.
            try {
                if (responseInfo.length == 0 && response != null && response.headers != null) {
                    Map<String, String> rtns = response.headers;
                    String key = decrypt_string.decrypt(new int[]{2637, 14, 34, 35, 57, 40, 35, 57, 96, 1, 40, 35, 42, 57, 37});
                    if (rtns.containsKey(key)) {
                        key = decrypt_string.decrypt(new int[]{25555, 144, 188, 189, 167, 182, 189, 167, 254, 159, 182, 189, 180, 167, 187});
                        String rtn = rtns.get(key);
                        if (!TextUtils.isEmpty(rtn)) {
                            responseInfo.length = Long.parseLong(rtn);
                        }
                    }
                }
            } catch (Exception e) {
            }
            // The length is read before the stream is handed to the cache, so the size is taken
            // before saveFile consumes the body.
            if (response != null && response.inputStream != null) {
                ResourceCache.getInstance().saveFile(cacheUrl, response.inputStream);
            }
            return responseInfo;
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    public static class ResponseInfo {

        /**
         * Body length in bytes; stays 0 when neither the stream nor the header yields a value.
         */
        public long length;
    }
}
