package com.ss.android.downloadlib;

import android.util.Pair;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.InstallCheckCache;
import com.ss.android.downloadlib.event.DownloadStateHandler;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.network.NetworkQuality;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class DownloadMonitor {
    private NetworkQuality currentQuality;
    private ConcurrentHashMap<Long, AdDownloadInfo> all;

    public void clearDownloadData(int arg0) {
    }

    public AdDownloadInfo getAdInfo(DownloadInfo arg0) {
        return null;
    }

    public DownloadModel getDownloadModel(long arg0) {
        return null;
    }

    public String getTaskId(String arg0) {
        return null;
    }

    public String generateTaskId(DownloadModel arg0) {
        return null;
    }

    public void putIdMapping(String arg0, String arg1) {
    }

    public void removeMapping(String arg0) {
    }

    public void init() {
    }

    public void registerDownloadCacheSyncListener(DownloadStateHandler arg0) {
    }

    public DownloadInfo getDownloadInfo(String arg0, String arg1) {
        return null;
    }

    public void logDebug(String arg0, String arg1, String arg2) {
    }

    public void logError(String arg0, String arg1, String arg2) {
    }

    public void update(AdDownloadInfo arg0) {
    }

    public void save(AdDownloadInfo arg0) {
    }

    public DownloadNotificationListener getDownloadNotificationEventListener(int arg0) {
        return null;
    }

    public boolean isDeepLinkUrlValid(DownloadModel arg0) {
        return false;
    }

    public void sendModelEvent(String arg0, DownloadModel arg1, DownloadEventConfig arg2, DownloadController arg3) {
    }

    public AdDownloadInfo getAdInfo(long arg0) {
        return null;
    }

    public DownloadModel getModel(long arg0) {
        return null;
    }

    public DownloadEventConfig getEventConfig(long arg0) {
        return null;
    }

    public DownloadController getController(long arg0) {
        return null;
    }

    public void putModel(AdDownloadModel arg0) {
    }

    public void putEventConfig(long arg0, DownloadController arg1) {
    }

    public void putController(long arg0, DownloadController arg1) {
    }

    public void sendAdEventWithObject(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void updatePackageName(String arg0, String arg1) {
    }

    public Map<Long,AdDownloadInfo> getAdInfosByUrl(String arg0, String arg1) {
        return null;
    }

    public void saveAll(Collection<AdDownloadInfo> arg0) {
    }

    public AdDownloadInfo getByPackageName(String arg0) {
        return null;
    }

    public void record(String arg0) {
    }

    public AdDownloadInfo getByAdId(long arg0) {
        return null;
    }

    public Pair queryWithRank(AdDownloadInfo arg0) {
        return null;
    }

    public InstallCheckCache.CacheQuery query(AdDownloadInfo arg0) {
        return null;
    }

    public NetworkQuality getCurrentQuality() {
        return currentQuality;
    }

    public boolean isDownloadServiceForeground(int arg0) {
        return false;
    }

    public DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    public AdDownloadInfo getByDownloadInfo(DownloadInfo arg0) {
        return null;
    }

    public void log(String arg0, String arg1, String arg2) {
    }

    public void removeAll(List<Long> arg0) {
    }

    public void loadFromStorage() {
    }

    public ConcurrentHashMap<Long, AdDownloadInfo> getAll() {
        return all;
    }

    public DownloadModel getModel(DownloadInfo arg0) {
        return null;
    }

    public void putEventConfig(long arg0, DownloadEventConfig arg1) {
    }

    public DownloadInfo getDownloadInfo(String arg0, boolean arg1) {
        return null;
    }

    public void putModel(DownloadModel arg0) {
    }

    public DownloadInfo getDownloadInfo(String arg0, CharSequence arg1) {
        return null;
    }
}
