package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.segment.ByteRange;
import java.util.List;
import java.util.Map;

public interface DownloadDao extends IDownloadCache {

    default boolean updateDownloadInfo(DownloadInfo arg0) {
        return putInfo(arg0);
    }

    default void updateDownloadChunk(int arg0, int arg1, long arg2) {
        updateProgress(arg0, arg1, arg2);
    }

    default void updateSubDownloadChunk(int arg0, int arg1, int arg2, long arg3) {
        updateChunkProgress(arg0, arg1, arg2, arg3);
    }

    default DownloadInfo getDownloadInfo(int arg0) {
        Object info = getInfo(arg0);
        return info instanceof DownloadInfo ? (DownloadInfo) info : null;
    }

    default List<DownloadInfo> getDownloadInfoList(String arg0) {
        return getInfosByUrl(arg0);
    }

    default void removeDownloadInfo(int arg0) {
        removeInfo(arg0);
    }

    default void removeDownloadTaskData(int arg0) {
        deleteInfo(arg0);
    }

    default Object loadInfo(int arg0) {
        return null;
    }

    default boolean isDbInited() {
        return false;
    }

    default Object getInfo(int arg0) {
        return null;
    }

    default Object getAllInfos() {
        return null;
    }

    default Object getSegments(int arg0) {
        return null;
    }

    default void updateSegment(DownloadSegment arg0) {
    }

    default void updateProgress(int arg0, int arg1, long arg2) {
    }

    default void updateChunkProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    default void updateChunkStatus(int arg0, int arg1, int arg2, int arg3) {
    }

    default Object getInfoForChunk(int arg0, int arg1) {
        return null;
    }

    default void clearAll() {
    }

    default Object resetInfo(int arg0) {
        return null;
    }

    default Object restartInfo(int arg0) {
        return null;
    }

    default void updateSegments(int arg0, List<DownloadSegment> arg1) {
    }

    default Object getByteRanges(int arg0) {
        return null;
    }

    default Map<Long, ByteRange> getCacheMap(int arg0) {
        return null;
    }

    default void clearCache(int arg0) {
    }

    default List<DownloadInfo> getInfosByGroup(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getAllDownloadInfos() {
        return new java.util.ArrayList<>();
    }

    default List<DownloadSegment> getChunks(int arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getInfosByStatus(String arg0) {
        return new java.util.ArrayList<>();
    }

    default boolean isDatabaseEmpty() {
        return false;
    }

    default void insertDownloadInfo(DownloadInfo arg0) {
    }

    default void insertChunks(int arg0, List<DownloadSegment> arg1) {
    }

    default void insertChunk(DownloadSegment arg0) {
    }

    default boolean isChunkCompleted(int arg0) {
        return false;
    }

    default void deleteChunks(int arg0) {
    }

    default void updateChunkOffset(int arg0, int arg1, long arg2) {
    }

    default boolean hasChunkTable(int arg0) {
        return false;
    }

    default void replaceChunks(int arg0, List<DownloadSegment> arg1) {
    }

    default void onDownloadTaskStart(int arg0) {
        resetInfo(arg0);
    }

    default void onDownloadTaskResume(int arg0) {
        resetInfo(arg0);
    }

    default void updateFileInfo(int arg0, long arg1, String arg2, String arg3) {
        updateInfoFields(arg0, arg1, arg2, arg3);
    }

    default void onDownloadTaskPause(int arg0, long arg1) {
        updateInfoPaused(arg0, arg1);
    }

    default void onDownloadTaskCancel(int arg0) {
    }

    default void onDownloadTaskRetry(int arg0) {
        restartInfo(arg0);
    }

    default void onDownloadTaskErrorFallback(int arg0) {
    }

    default void onDownloadTaskError(int arg0, long arg1) {
        updateInfoStatus(arg0, arg1);
    }

    default void onDownloadTaskCompleted(int arg0, long arg1) {
        updateInfoBytes(arg0, arg1);
    }

    default void clearDownloadTaskRecords(int arg0) {
    }

    default void onDownloadTaskFinished(int arg0) {
    }

    default void onDownloadTaskProgress(int arg0, long arg1) {
        updateInfoSize(arg0, arg1);
    }

    default boolean waitDbInit() {
        return false;
    }

    default List<DownloadInfo> getInfosByUrl(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getInfosByMimeType(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getInfosByTag(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getInfosByName(String arg0) {
        return new java.util.ArrayList<>();
    }

    default void deleteSegments(int arg0) {
    }

    default void insertSegment(DownloadSegment arg0) {
    }

    default boolean putInfo(DownloadInfo arg0) {
        return false;
    }

    default boolean removeInfo(int arg0) {
        return false;
    }

    default boolean deleteInfo(int arg0) {
        return false;
    }

    default DownloadInfo updateInfoFields(int arg0, long arg1, String arg2, String arg3) {
        return null;
    }

    default DownloadInfo updateInfoSize(int arg0, long arg1) {
        return null;
    }

    default DownloadInfo updateInfoStatus(int arg0, long arg1) {
        return null;
    }

    default DownloadInfo updateInfoBytes(int arg0, long arg1) {
        return null;
    }

    default DownloadInfo updateInfoPaused(int arg0, long arg1) {
        return null;
    }

    default DownloadInfo pauseInfo(int arg0) {
        return null;
    }

    default void cacheInfo(DownloadInfo arg0) {
    }

    default void insertSegments(int arg0, List<DownloadSegment> arg1) {
    }

    default boolean saveCacheMap(int arg0, Map<Long, ByteRange> arg1) {
        return false;
    }

    default void updateProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    default void clearCache() {
    }
}
