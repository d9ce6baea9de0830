package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.PollingTask;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import java.util.List;

public class CallbackHolder implements DownloadDao {
    private Object allInfos;
    private boolean dbInited;
    private Object allDownloadInfo;

    public Object getCacheMap(int arg0) {
        return null;
    }

    public void cacheInfo(Object arg0) {
    }

    public DownloadInfo pauseInfo(Object arg0) {
        return null;
    }

    public DownloadInfo updateInfoPaused(Object arg0, Object arg1) {
        return null;
    }

    public DownloadInfo updateInfoBytes(Object arg0, Object arg1) {
        return null;
    }

    public DownloadInfo updateInfoStatus(Object arg0, Object arg1) {
        return null;
    }

    public DownloadInfo updateInfoSize(Object arg0, Object arg1) {
        return null;
    }

    public DownloadInfo updateInfoFields(Object arg0, Object arg1, Object arg2, Object arg3) {
        return null;
    }

    public boolean deleteInfo(Object arg0) {
        return false;
    }

    public boolean removeInfo(Object arg0) {
        return false;
    }

    public boolean putInfo(Object arg0) {
        return false;
    }

    public void insertSegment(Object arg0) {
    }

    public void deleteSegments(Object arg0) {
    }

    public List<DownloadInfo> getInfosByName(Object arg0) {
        return null;
    }

    public List<DownloadInfo> getInfosByTag(Object arg0) {
        return null;
    }

    public List<DownloadInfo> getInfosByMimeType(Object arg0) {
        return null;
    }

    public List<DownloadInfo> getInfosByUrl(Object arg0) {
        return null;
    }

    public boolean waitDbInit() {
        return false;
    }

    public Object getByteRanges(int arg0) {
        return null;
    }

    public void updateSegments(int arg0, List<DownloadSegment> arg1) {
    }

    public Object restartInfo(int arg0) {
        return null;
    }

    public Object resetInfo(int arg0) {
        return null;
    }

    public void clearAll() {
    }

    public Object getInfoForChunk(int arg0, int arg1) {
        return null;
    }

    public void updateChunkStatus(int arg0, int arg1, int arg2, int arg3) {
    }

    public void updateChunkProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    public void updateProgress(int arg0, int arg1, long arg2) {
    }

    public void updateSegment(DownloadSegment arg0) {
    }

    public Object getSegments(int arg0) {
        return null;
    }

    public Object getAllInfos() {
        return allInfos;
    }

    public Object getInfo(int arg0) {
        return null;
    }

    public boolean isDbInited() {
        return dbInited;
    }

    public Object loadInfo(int arg0) {
        return null;
    }

    public void updateChunk(DownloadSegment arg0) {
    }

    public void addChunk(DownloadSegment arg0) {
    }

    public void pauseTask(int arg0) {
    }

    public Object getAllDownloadInfo() {
        return allDownloadInfo;
    }

    public Object getDownloadInfoListByHost(String arg0) {
        return null;
    }

    public void init(SparseArray<DownloadInfo> arg0, SparseArray<List<DownloadSegment>> arg1, PollingTask arg2) {
    }
}
