package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.ipc.InitCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.segment.ByteRange;
import java.util.List;
import java.util.Map;

public class DbProxy implements DownloadDao {
    private Object allInfos;
    private boolean dbInited;
    private Object allDownloadInfo;

    public void updateDownloadedBytes(int arg0, long arg1) {
    }

    public Object restoreCaches(SparseArray<DownloadInfo> arg0, SparseArray<List<DownloadSegment>> arg1, InitCallback arg2) {
        return null;
    }

    public void deleteSegments(int arg0) {
    }

    public void insertSegment(DownloadSegment arg0) {
    }

    public void updateProgress(int arg0, int arg1, long arg2) {
    }

    public void updateChunkProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    public void updateChunkStatus(int arg0, int arg1, int arg2, int arg3) {
    }

    public boolean removeInfo(int arg0) {
        return false;
    }

    public boolean deleteInfo(int arg0) {
        return false;
    }

    public void clearAll() {
    }

    public boolean putInfo(DownloadInfo arg0) {
        return false;
    }

    public void updateSegments(int arg0, List<DownloadSegment> arg1) {
    }

    public List<ByteRange> getByteRanges(int arg0) {
        return new java.util.ArrayList<>();
    }

    public Map<Long,ByteRange> getCacheMap(int arg0) {
        return new java.util.HashMap<>();
    }

    public boolean saveCacheMap(int arg0, Map<Long,ByteRange> arg1) {
        return false;
    }

    public void clearCache(int arg0) {
    }

    public void insertSegments(int arg0, List<DownloadSegment> arg1) {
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

    public boolean isDownloadCompleted(int arg0) {
        return false;
    }

    public boolean isTaskCanceled(int arg0) {
        return false;
    }

    public Object getDownloadInfoByIds(int arg0, int arg1) {
        return null;
    }

    public void updateSegmentStatus(int arg0, int arg1, int arg2, int arg3) {
    }

    public void updateSegmentProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    public void updateSegmentSize(int arg0, int arg1, long arg2) {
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
