package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.segment.ByteRange;
import java.util.List;
import java.util.Map;

public class DownloadCache extends CallbackHolder {
    private SparseArray<DownloadInfo> infos;
    private SparseArray<List<DownloadSegment>> segments;
    private List<DownloadInfo> allInfos;
    private SparseArray<DownloadInfo> downloadInfoMap;

    public DownloadCache() {
    }

    public DownloadInfo loadInfo(int arg0) {
        return null;
    }

    public SparseArray<DownloadInfo> getInfos() {
        return infos;
    }

    public SparseArray<List<DownloadSegment>> getSegments() {
        return segments;
    }

    public DownloadInfo getInfo(int arg0) {
        return null;
    }

    public List<DownloadInfo> getInfosByUrl(String arg0) {
        return null;
    }

    public List<DownloadInfo> getInfosByMimeType(String arg0) {
        return null;
    }

    public List<DownloadInfo> getInfosByTag(String arg0) {
        return null;
    }

    public List<DownloadInfo> getInfosByName(String arg0) {
        return null;
    }

    public List<DownloadInfo> getAllInfos() {
        return allInfos;
    }

    public List<DownloadSegment> getSegments(int arg0) {
        return null;
    }

    public void deleteSegments(int arg0) {
    }

    public void insertSegment(DownloadSegment arg0) {
    }

    public void updateProgress(int arg0, int arg1, long arg2) {
    }

    public DownloadInfo getInfoForChunk(int arg0, int arg1) {
        return null;
    }

    public boolean putInfo(DownloadInfo arg0) {
        return false;
    }

    public boolean removeInfo(int arg0) {
        return false;
    }

    public boolean deleteInfo(int arg0) {
        return false;
    }

    public void clearAll() {
    }

    public DownloadInfo updateInfoFields(int arg0, long arg1, String arg2, String arg3) {
        return null;
    }

    public DownloadInfo updateInfoSize(int arg0, long arg1) {
        return null;
    }

    public DownloadInfo updateInfoStatus(int arg0, long arg1) {
        return null;
    }

    public DownloadInfo updateInfoBytes(int arg0, long arg1) {
        return null;
    }

    public DownloadInfo updateInfoPaused(int arg0, long arg1) {
        return null;
    }

    public DownloadInfo resetInfo(int arg0) {
        return null;
    }

    public DownloadInfo pauseInfo(int arg0) {
        return null;
    }

    public DownloadInfo restartInfo(int arg0) {
        return null;
    }

    public void insertSegments(int arg0, List<DownloadSegment> arg1) {
    }

    public List<ByteRange> getByteRanges(int arg0) {
        return null;
    }

    public Map<Long,ByteRange> getCacheMap(int arg0) {
        return null;
    }

    public boolean saveCacheMap(int arg0, Map<Long,ByteRange> arg1) {
        return false;
    }

    public void clearCache(int arg0) {
    }

    public SparseArray<DownloadInfo> getDownloadInfoMap() {
        return downloadInfoMap;
    }
}
