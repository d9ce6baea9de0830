/*
 * Fetches one URL's response headers once and keeps them for reuse. load() sends the request
 * through DownloadComponentRegistry, then under lock copies a fixed set of header values into a
 * map and records the status code, load time and 2xx success. It then clears the loading flag and
 * wakes threads blocked in awaitLoaded(). After that, getHeader reads from the copied map, and
 * falls back to the live connection only before the copy exists. isFresh() measures age against
 * HeaderFetcher.expireMillis.
 */
package com.ss.android.socialbase.downloader.network.cache;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpResponseCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Holds the underlying connection; close() releases it.
public class CachedConnection implements HttpResponseCode {

    /**
     * Only these six names are copied, so once loaded, getHeader returns null for any other name
     * because lookups stop reaching the connection.
     */
    private static final ArrayList<String> headerKeys = new ArrayList<>(6);

    static {
        headerKeys.add(decrypt_string.decrypt(new int[]{22994, 145, 189, 188, 166, 183, 188, 166, 255, 158, 183, 188, 181, 166, 186}));
        headerKeys.add(decrypt_string.decrypt(new int[]{60057, 218, 246, 247, 237, 252, 247, 237, 180, 203, 248, 247, 254, 252}));
        headerKeys.add(decrypt_string.decrypt(new int[]{49044, 192, 230, 245, 250, 231, 242, 241, 230, 185, 209, 250, 247, 251, 240, 253, 250, 243}));
        headerKeys.add(decrypt_string.decrypt(new int[]{42030, 111, 77, 77, 75, 94, 90, 3, 124, 79, 64, 73, 75, 93}));
        headerKeys.add(decrypt_string.decrypt(new int[]{55359, 122, 75, 94, 88}));
        headerKeys.add(decrypt_string.decrypt(new int[]{40975, 76, 96, 97, 123, 106, 97, 123, 34, 75, 102, 124, 127, 96, 124, 102, 123, 102, 96, 97}));
    }

    protected final String url;
    protected final long offset;
    protected final Object lock = new Object();
    private HttpResponseCode connection; // maybe null
    private Map<String, String> headerMap; // maybe null

    private boolean loading;
    private boolean successful;
    private long loadedAt;
    private int responseCode;

    protected List<HttpHeader> segments;


    public CachedConnection(String url, List<HttpHeader> segments, long offset) {
        this.headerMap = null;
        this.url = url;
        this.segments = segments;
        this.offset = offset;
    }

    public void load() throws Exception {
        // A finished load returns at once, but if the request gave no connection the map stays
        // null and a later call sends the request again.
        if (this.headerMap != null) { // already loaded
            return;
        }
        try {
            loading = true;
            connection = DownloadComponentRegistry.executeHttpRequest(url, segments);
        } finally {
            synchronized (lock) {
                if (connection != null) {
                    // The map is created and filled inside the lock, so a thread released from
                    // awaitLoaded sees it complete.
                    copyHeaders(connection, headerMap = new HashMap<String, String>());
                    responseCode = connection.getResponseCode();
                    loadedAt = System.currentTimeMillis();
                    successful = isSuccessCode(responseCode);
                }
                loading = false;
                lock.notifyAll();
            }
        }
    }

    private void copyHeaders(HttpResponseCode connection, Map<String, String> headerMap) {
        if (connection == null || headerMap == null) {
            return;
        }
        for (String key : headerKeys) {
            headerMap.put(key, connection.getHeader(key));
        }
    }

    public void awaitLoaded() throws InterruptedException {
        synchronized (lock) {
            if (loading && headerMap == null) {
                // Released by the notifyAll at the end of load, whether the request succeeded or
                // not.
                lock.wait();
            }
        }
    }

    @Override
    public String getHeader(String name) {
        if (headerMap != null) {
            return headerMap.get(name);
        }
        if (connection != null) {
            return connection.getHeader(name);
        }
        return null;
    }

    @Override
    public int getResponseCode() throws IOException {
        // Stays 0 until a load obtains a connection.
        return responseCode;
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.close();
        }
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isFresh() {
        // With the default expireMillis of 300000, headers loaded 200000 ms ago are fresh and ones
        // loaded 400000 ms ago are not; if never loaded, loadedAt is 0, so the elapsed time is the
        // whole epoch time.
        return System.currentTimeMillis() - loadedAt < HeaderFetcher.expireMillis;
    }

    public boolean isLoading() {
        return loading;
    }


    public List<HttpHeader> getSegments() {
        return segments;
    }

    public Map<String, String> getHeaders() {
        return headerMap;
    }

    public boolean isSuccessCode(int responseCode) {
        // For example 200 and 206 count as success, while 304 and 404 do not.
        return responseCode >= 200 && responseCode < 300;
    }
}
