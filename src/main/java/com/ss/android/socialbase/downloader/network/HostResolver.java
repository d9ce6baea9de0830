/*
 * Resolves a URL's host to IP addresses on a background looper, caches them per host, and hands
 * them to a callback. resolve only posts the work. doResolve first serves a cache entry younger
 * than a configured number of minutes. Otherwise it posts a timeout on a second handler, tries the
 * registry's download resolver when a setting allows it, and then the system resolver. Any
 * non-empty result is stored in the cache. The cache is shared by all lookups and guarded by
 * synchronizing on it, and one AtomicBoolean per lookup keeps the callback to a single delivery.
 */
package com.ss.android.socialbase.downloader.network;

import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.executor.DelayedMessenger;
import com.ss.android.socialbase.downloader.message.LruCache;
import com.ss.android.socialbase.downloader.network.cache.HeaderFetcher;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HostResolver {
    private final LruCache<String, CacheEntry> hostCache = new LruCache<>(4, 16, false);
    private final Handler workHandler = new Handler(HeaderFetcher.getLooper());
    private final Handler mainHandler = new Handler(DelayedMessenger.getLooper());

    private HostResolver() {
    }

    /**
     * The instance is built on the first getInstance call, and class initialization makes that
     * creation thread safe without explicit locking.
     */
    private static class Holder {
        private static final HostResolver INSTANCE = new HostResolver();
    }

    public static HostResolver getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns at once. The callback runs later, either on the work looper or, if the timeout fires
     * first, on the DelayedMessenger looper.
     */
    public void resolve(final String url, final ResultCallback callback, final long timeout) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                doResolve(url, callback, timeout);
            }
        });
    }

    private void doResolve(final String url, ResultCallback callback, long timeout) {
        String host;
        try {
            host = Uri.parse(url).getHost();

            CacheEntry entry;
            synchronized (hostCache) {
                entry = hostCache.get(host);
            }
            if (entry != null) {
                DownloadSettings settings = DownloadSettings.getDefault();
                // cached addresses are reused for this many minutes
                int ttl = settings.getInt(decrypt_string.decrypt(new int[]{50780, 56, 50, 47, 3, 57, 36, 44, 53, 46, 57, 3, 49, 53, 50}), 10);
                // The setting is read in minutes; the default of 10 gives 10 * 60 * 1000 = 600000
                // ms. An older entry falls through to a fresh lookup but is kept as entry_f for
                // fallback.
                if (System.currentTimeMillis() - entry.timestamp < ttl * 60 * 1000) {
                    if (callback != null) {
                        callback.onResult(url, entry.addresses);
                    }
                    return;
                }
            }

            // The anonymous timeout task can capture only final locals, hence these copies.
            final CacheEntry entry_f = entry;
            final ResultCallback callback_f = callback;
            final String url_f = url;
            final String host_f = host;

            // If the lookup outlasts the timeout, the callback receives the cached addresses, or
            // null when nothing is cached. Only the first of the timeout and the lookup result
            // reaches the callback.
            final AtomicBoolean delivered = new AtomicBoolean(false);
            Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {
                    if (callback_f != null && delivered.compareAndSet(false, true)) {
                        callback_f.onResult(url_f, entry_f == null ? null : entry_f.addresses);
                    }

                }
            };
            // If an exception is thrown after this post, the outer catch swallows it, and the
            // timeout task still delivers either the cached addresses or null.
            mainHandler.postDelayed(timeoutTask, timeout);
            List<InetAddress> result = null;
            DownloadSettings settings = DownloadSettings.getDefault();

            // the configured resolver is tried first when enabled, the system one after it
            if(settings.getInt(decrypt_string.decrypt(new int[]{64291, 86, 80, 70, 124, 75, 76, 80, 87, 124, 71, 77, 80}), 1) == 1 ) {
                DnsResolver downloadDns = DownloadComponentRegistry.getDownloadDns();
                if (downloadDns != null) {
                    try {
                        result = downloadDns.lookup(host);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // The system resolver also covers the case where the configured resolver is disabled,
            // missing, threw, or returned nothing.
            if(result == null || result.isEmpty()) {
                DnsResolver systemDns = DownloadComponentRegistry.getSystemDns();
                try {
                    result = systemDns.lookup(host);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (result != null && !result.isEmpty()) {
                updateCache(host_f, result);
            } else {
                // A failed lookup returns stale cached addresses instead of null. The cache
                // timestamp is not refreshed, so the next call tries the lookup again.
                if (entry_f != null) {
                    result = entry_f.addresses;
                }
            }

            // Removing the task stops a late second delivery. If the task is already running,
            // compareAndSet still lets only one of the two reach the callback.
            mainHandler.removeCallbacks(timeoutTask);
            if (callback != null && delivered.compareAndSet(false, true)) {
                callback.onResult(url, result);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Updates the entry in place under the cache lock or creates it. Resetting the timestamp
     * restarts its freshness window.
     */
    private void updateCache(String host, List<InetAddress> addresses) {
        synchronized (hostCache) {
            CacheEntry entry = hostCache.get(host);
            if (entry == null) {
                entry = new CacheEntry();
                hostCache.put(host, entry);
            }
            entry.addresses = addresses;
            entry.timestamp = System.currentTimeMillis();
        }
    }

    private static class CacheEntry {
        List<InetAddress> addresses;
        long timestamp;
    }

    public interface ResultCallback {
        void onResult(String url, List<InetAddress> addresses);
    }
}
