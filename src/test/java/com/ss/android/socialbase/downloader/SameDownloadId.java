package com.ss.android.socialbase.downloader;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdModelCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.socialbase.downloader.downloader.BaseDownloadService;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.impls.AbsDownloadTaskManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in decrypt leaves the hidden format of the download id's key without its placeholders,
 * so every download of a run gets the same id. Tests that download call forget() first, so what an
 * earlier test left under that id (stored info, a runner or a task in the manager's tables, its settings, the ads cached
 * with it as their download and the models bound for those ads) is not taken for
 * their own download. A task queued before the download service started is dropped too: the service's next
 * start would run it beside theirs.
 */
public final class SameDownloadId {
    private SameDownloadId() {
    }

    public static void forget(Context context) {
        int id = Downloader.getInstance(context).getDownloadId("url", "path");
        AbsDownloadTaskManager manager = DownloadComponentRegistry.getDownloadTaskManager();
        if (manager instanceof DownloadTaskManager) {
            ((DownloadTaskManager) manager).removeTask(id);
        }
        if (manager != null) {
            manager.onStatusChanged(id, 0, -4);
        }
        DownloadComponentRegistry.getDownloadCache().removeDownloadInfo(id);
        try {
            Field queued = BaseDownloadService.class.getDeclaredField("taskMap");
            queued.setAccessible(true);
            SparseArray<?> tasks = (SparseArray<?>) queued.get(DownloadComponentRegistry.getDownloadServiceHandler());
            synchronized (tasks) {
                tasks.remove(id);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DownloadSettings.removeCache(id);
        List<Long> ads = new ArrayList<>();
        for (AdDownloadInfo ad : AdModelCache.getInstance().getAll().values()) {
            if (ad.getDownloadId() == id) {
                ads.add(ad.getAdId());
                AdDownloadManager.getInstance().removeModel(ad.getAdId());
            }
        }
        AdModelCache.getInstance().removeAll(ads);
    }
}
