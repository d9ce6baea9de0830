package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;

import com.vivo.ic.VLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads files over HTTP into the configured folder, several at once. A download is started
 * with its address, title and file name hint, can be paused (it goes on from where it stopped),
 * resumed and cancelled, and is looked up by id or by its address or hint.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private DownloadConfig config;
    private ExecutorService executor;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(DownloadConfig config) {
        this.config = config;
        int threads = Math.max(Math.max(1, config.coreSize), GlobalConfigManager.getInstance().getConcurrentDownloadsAllowed());
        executor = Executors.newFixedThreadPool(threads);
        if (!TextUtils.isEmpty(config.downloadDir)) {
            new File(config.downloadDir).mkdirs();
        }
    }

    /** Adds a download; it starts at once when the config says so. Returns its id, -1 without init. */
    public long start(ContentValues values) {
        if (config == null) {
            return -1;
        }
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), values.getAsString(Downloads.Impl.COLUMN_URI),
                values.getAsString(Downloads.Impl.COLUMN_TITLE), values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT));
        downloads.put(info.getId(), info);
        if (config.autoStartDownload) {
            run(info);
        } else {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
        return info.getId();
    }

    public void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && !Downloads.Impl.isStatusSuccess(info.status)) {
            info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
        }
    }

    public void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && (Downloads.Impl.isStatusPause(info.status) || Downloads.Impl.isStatusError(info.status))) {
            run(info);
        }
    }

    public void cancel(long id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            info.status = Downloads.Impl.STATUS_CANCELED;
            if (info.fileName != null) {
                new File(info.fileName).delete();
            }
        }
    }

    /**
     * The downloads whose address or hint equals one of the arguments; all of them without
     * arguments. The selection text only names the column and is not needed here.
     */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            if (selectionArgs == null || selectionArgs.length == 0) {
                list.add(info);
                continue;
            }
            for (String arg : selectionArgs) {
                if (arg != null && (arg.equals(info.getUri()) || arg.equals(info.getHint()))) {
                    list.add(info);
                    break;
                }
            }
        }
        return list;
    }

    private void run(final DownloadInfo info) {
        info.status = Downloads.Impl.STATUS_PENDING;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // a resumed download waits here until its paused run, still reading, has stopped
                synchronized (info) {
                    download(info);
                }
            }
        });
    }

    private void download(DownloadInfo info) {
        if (info.status != Downloads.Impl.STATUS_PENDING) {
            return;
        }
        info.status = Downloads.Impl.STATUS_RUNNING;
        String name = !TextUtils.isEmpty(info.getHint()) ? info.getHint() : String.valueOf(info.getId());
        File file = new File(config.downloadDir, name);
        info.fileName = file.getAbsolutePath();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.getUri()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            long done = file.exists() ? file.length() : 0;
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                info.status = Downloads.Impl.STATUS_HTTP_ERROR;
                return;
            }
            if (code == 200) {
                done = 0;
            }
            long length = connection.getContentLength();
            info.totalBytes = length < 0 ? -1 : done + length;
            try (InputStream in = connection.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    info.currentBytes = done;
                    info.lastMod = System.currentTimeMillis();
                }
            }
            info.status = Downloads.Impl.STATUS_SUCCESS;
        } catch (Exception e) {
            VLog.e(TAG, "download " + info.getId() + " failed", e);
            if (info.status == Downloads.Impl.STATUS_RUNNING) {
                info.status = Downloads.Impl.STATUS_HTTP_ERROR;
            }
        } finally {
            info.lastMod = System.currentTimeMillis();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
