/*
 * Runs header requests on a single background HandlerThread so that callers do not block. Static
 * setup reads the timeout, expiry and cache-size settings, starts the thread, and posts a first
 * task that lowers its priority. fetchHeaders posts a task that builds range headers and reuses
 * FileWatcher's cached CachedConnection for the URL when one is present. Otherwise it loads a new
 * connection, caches it only on a 2xx status, and passes the header map to the callback. Posted
 * tasks run one at a time in posting order.
 */
package com.ss.android.socialbase.downloader.network.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HeaderCallback;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;
import java.util.Map;

public class HeaderFetcher {
    private static final HandlerThread workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{41634, 230, 205, 213, 204, 206, 205, 195, 198, 199, 208, 143, 210, 208, 199, 193, 205, 204, 204, 199, 193, 214, 199, 208}));
    private static final Handler handler;
    /**
     * Read by CachedConnection.isFresh to decide whether a cached load is still usable.
     */
    static long expireMillis = 0;
    static long timeoutMillis = 0;

    public static Looper getLooper() {
        return workerThread.getLooper();
    }

    static {
        // Runs before the thread starts, so the expiry and FileWatcher's max count are set before
        // any fetch task can run.
        initConfig();
        workerThread.start();
        handler = new Handler(workerThread.getLooper());

        // Posted first, so the priority drop applies before any fetch task; any failure to change
        // it is ignored.
        handler.post(new Runnable() {
            @Override public void run() {
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable ignore) {}
            }
        });
    }

    public static void fetchHeaders(final String url, final HeaderCallback callback) {
        handler.post(new Runnable() {
            @Override public void run() {
                // For a null or empty URL the callback receives null and no request is sent.
                if (TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onHeaders(null);
                    }
                    return;
                }
                CachedConnection conn = null;
                try {
                    // Offset 0 with no DownloadInfo, so no eTag is passed when the range headers
                    // are built.
                    List<HttpHeader> segments = filterByETag(0, null, null);
                    if (FileWatcher.getInstance().contains(url)) {
                        conn = FileWatcher.getInstance().get(url, segments);
                    }

                    if (conn == null) {
                        conn = new CachedConnection(url, segments, 0);
                        conn.load(); // blocking I/O
                        // Failed responses are not cached, so the next fetch for the same URL
                        // sends a fresh request.
                        if (conn.isSuccessful()) {
                            FileWatcher.getInstance().put(url, conn);
                        }
                    }

                    // This is null when load got no connection, and the callback then receives
                    // null.
                    Map<String, String> response = conn.getHeaders();

                    if (callback != null) {
                        callback.onHeaders(response);
                    }

                } catch (Exception e) {
                    // When load throws, the callback is never invoked.
                    e.printStackTrace();
                } finally {
                    try {
                        conn.close(); // always release connection
                    } catch (Throwable ignore) {}
                }
            }
        });
    }

    private static void initConfig() {
        // Both durations default to 300000 ms (five minutes) when the setting is absent.
        timeoutMillis = DownloadSettings.getDefault().getLong(decrypt_string.decrypt(new int[]{377, 9, 11, 28, 26, 22, 23, 23, 28, 26, 13, 38, 26, 22, 23, 23, 28, 26, 13, 16, 22, 23, 38, 22, 12, 13, 29, 24, 13, 28, 38, 13, 16, 20, 28}), /*5min*/300 * 1000);
        expireMillis = DownloadSettings.getDefault().getLong(decrypt_string.decrypt(new int[]{36318, 174, 172, 187, 189, 177, 176, 176, 187, 189, 170, 129, 182, 187, 191, 186, 129, 183, 176, 184, 177, 129, 177, 171, 170, 186, 191, 170, 187, 129, 170, 183, 179, 187}), /*5min*/300 * 1000);
        // The cache keeps 3 entries unless a setting overrides it.
        FileWatcher.getInstance().setMaxCount(DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[]{20054, 38, 36, 51, 53, 57, 56, 56, 51, 53, 34, 9, 59, 55, 46, 9, 53, 55, 53, 62, 51, 9, 37, 63, 44, 51}), 3));
    }

    /**
     * With a null info the eTag is null, and the 0 offset means the range starts at the beginning.
     */
    private static List<HttpHeader> filterByETag(long offset, DownloadInfo info, List<HttpHeader> segments) {
        return DownloadUtils.buildRangeHeaders(
                segments, info == null ? null : info.geteTag(),
                offset, 0);
    }
}
