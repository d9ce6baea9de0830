package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.ipc.InitCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.segment.ByteRange;
import java.util.List;
import java.util.Map;

public class DbProxy implements DownloadDao {

    public void updateDownloadedBytes(int arg0, long arg1) {
    }

    public Object restoreCaches(SparseArray<DownloadInfo> arg0, SparseArray<List<DownloadSegment>> arg1, InitCallback arg2) {
        return null;
    }

    public Object deleteSegments(int arg0) {
        return null;
    }

    public Object insertSegment(DownloadSegment arg0) {
        return null;
    }

    public void updateProgress(int arg0, int arg1, long arg2) {
    }

    public void updateChunkProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    public void updateChunkStatus(int arg0, int arg1, int arg2, int arg3) {
    }

    public void removeInfo(int arg0) {
    }

    public Object deleteInfo(int arg0) {
        return null;
    }

    public void clearAll() {
    }

    public void putInfo(DownloadInfo arg0) {
    }

    public void updateSegments(int arg0, List<DownloadSegment> arg1) {
    }

    public Object getByteRanges(int arg0) {
        return null;
    }

    public Map<Long,ByteRange> getCacheMap(int arg0) {
        return null;
    }

    public Object saveCacheMap(int arg0, Map<Long,ByteRange> arg1) {
        return null;
    }

    public void clearCache(int arg0) {
    }

    public Object insertSegments(int arg0, List<DownloadSegment> arg1) {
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

    public Object restartInfo(int arg0) {
        return null;
    }

    public Object resetInfo(int arg0) {
        return null;
    }

    public Object getInfoForChunk(int arg0, int arg1) {
        return null;
    }

    public void updateSegment(DownloadSegment arg0) {
    }

    public Object getSegments(int arg0) {
        return null;
    }
}
