package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdModelCache;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of ad downloads by ad id: the ad infos (kept in AdModelCache, one store for both) and
 * the model, event config and controller each ad was bound with.
 */
public class AdDownloadManager {
    private Map<Long,AdDownloadInfo> allAdInfos = AdModelCache.getInstance().getAll();
    private final Map<Long, DownloadModel> models = new ConcurrentHashMap<>();
    private final Map<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    private final Map<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    private static volatile AdDownloadManager sInstance;

    public AdDownloadInfo getAdInfo(long adId) {
        return allAdInfos.get(adId);
    }

    public DownloadModel getModel(long adId) {
        return models.get(adId);
    }

    public DownloadEventConfig getEventConfig(long adId) {
        return eventConfigs.get(adId);
    }

    public DownloadController getController(long adId) {
        return controllers.get(adId);
    }

    public void update(AdDownloadInfo info) {
        AdModelCache.getInstance().put(info);
    }

    public DownloadInfoHolder getDownloadInfo(long adId) {
        return getHolder(adId);
    }

    public static AdDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (AdDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /** Never null: an id with nothing bound gives an invalid holder. */
    public DownloadInfoHolder getHolder(long adId) {
        DownloadInfoHolder holder = new DownloadInfoHolder(adId, getModel(adId), getEventConfig(adId), getController(adId));
        // the ad's record, whose extra flag AdJumpHelper reads and sets through the holder
        holder.adInfo = getAdInfo(adId);
        return holder;
    }

    public AdDownloadInfo getAdInfoById(long adId) {
        return getAdInfo(adId);
    }

    public void cleanExpired() {
    }

    public Map<Long,AdDownloadInfo> getAllAdInfos() {
        return allAdInfos;
    }

    public void putController(long adId, DownloadController controller) {
        if (controller != null) {
            controllers.put(adId, controller);
        }
    }

    public void putEventConfig(long adId, DownloadEventConfig eventConfig) {
        if (eventConfig != null) {
            eventConfigs.put(adId, eventConfig);
        }
    }

    public DownloadInfoHolder getInfoHolder(long adId) {
        return getHolder(adId);
    }

    public AdDownloadInfo getAdInfoByDownload(DownloadInfo downloadInfo) {
        return AdModelCache.getInstance().getByDownloadInfo(downloadInfo);
    }

    public void removeModel(long adId) {
        models.remove(adId);
        eventConfigs.remove(adId);
        controllers.remove(adId);
    }

    public DownloadInfoHolder getDownloadInfoHolder(long adId) {
        return getHolder(adId);
    }

    public Object findById(long adId) {
        return getAdInfo(adId);
    }

    public void save(AdDownloadInfo info) {
        update(info);
    }

    public void addDownloadInfo(AdDownloadInfo info) {
        update(info);
    }

    public AdDownloadInfo getAdInfo(DownloadInfo downloadInfo) {
        return getAdInfoByDownload(downloadInfo);
    }

    public void addModel(DownloadModel model) {
        putModel(model);
    }

    public AdDownloadInfo findByPackageName(String packageName) {
        return AdModelCache.getInstance().getByPackageName(packageName);
    }

    public void putModel(DownloadModel model) {
        if (model != null) {
            models.put(model.getId(), model);
        }
    }
}
