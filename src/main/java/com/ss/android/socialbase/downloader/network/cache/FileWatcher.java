package com.ss.android.socialbase.downloader.network.cache;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last fetched header responses by url (at most maxCount, least recently used dropped), so
 * a repeated header request for the same url and request headers is answered from memory while the
 * entry is fresh.
 */
public class FileWatcher {
    private static final FileWatcher INSTANCE = new FileWatcher();

    private int maxCount = 3;
    private final LinkedHashMap<String, CachedConnection> cache = new LinkedHashMap<String, CachedConnection>(4, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CachedConnection> eldest) {
            return size() > maxCount;
        }
    };

    public static FileWatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void setMaxCount(int maxCount) {
        this.maxCount = Math.max(0, maxCount);
    }

    public synchronized boolean contains(String url) {
        return cache.containsKey(url);
    }

    /** The cached response for url, when it is still fresh and was fetched with the same headers. */
    public synchronized CachedConnection get(String url, List<HttpHeader> segments) {
        CachedConnection conn = cache.get(url);
        if (conn == null) {
            return null;
        }
        if (!conn.isFresh() || !sameHeaders(conn.getSegments(), segments)) {
            cache.remove(url);
            return null;
        }
        return conn;
    }

    public synchronized void put(String url, CachedConnection conn) {
        if (maxCount > 0 && url != null && conn != null) {
            cache.put(url, conn);
        }
    }

    private static boolean sameHeaders(List<HttpHeader> a, List<HttpHeader> b) {
        int sizeA = a == null ? 0 : a.size();
        int sizeB = b == null ? 0 : b.size();
        if (sizeA != sizeB) {
            return false;
        }
        for (int i = 0; i < sizeA; i++) {
            HttpHeader x = a.get(i);
            HttpHeader y = b.get(i);
            if (!String.valueOf(x.getName()).equals(String.valueOf(y.getName()))
                    || !String.valueOf(x.getValue()).equals(String.valueOf(y.getValue()))) {
                return false;
            }
        }
        return true;
    }
}
