package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import java.util.List;

public interface IDownloadCache {

    void init(SparseArray<DownloadInfo> arg0, SparseArray<List<DownloadSegment>> arg1, PollingTask arg2);

    DownloadInfo getDownloadInfo(int arg0);

    Object getDownloadInfoListByHost(String arg0);

    Object getAllDownloadInfo();

    Object getChunks(int arg0);

    void pauseTask(int arg0);

    void addChunk(DownloadSegment arg0);

    void updateChunk(DownloadSegment arg0);

    void updateSegmentSize(int arg0, int arg1, long arg2);

    void updateSegmentProgress(int arg0, int arg1, int arg2, long arg3);

    void updateSegmentStatus(int arg0, int arg1, int arg2, int arg3);

    Object getDownloadInfoByIds(int arg0, int arg1);

    boolean isTaskCanceled(int arg0);

    boolean isDownloadCompleted(int arg0);

    Object getLatestInfo(int arg0);

    Object getDownloadInfoByIdAndNames(int arg0, long arg1, String arg2, String arg3);

    Object getLastDownloadInfo(int arg0);

    Object getCompletedInfo(int arg0);

    default Object getFailedInfo(int arg0) {
        return null;
    }

    default boolean isServiceIdle() {
        return false;
    }

    default boolean hasActiveTasks() {
        return false;
    }

    void updateSegments(int arg0, List<DownloadSegment> arg1);

    default void addSegments(int arg0, List<DownloadSegment> arg1) {
    }

    default Object getRangeList(int arg0) {
        return null;
    }

    default Object getRangeMap(int arg0) {
        return null;
    }

    default void resumeAll() {
    }

    default List<DownloadInfo> getDownloadInfoListByTag(Object arg0) {
        return null;
    }

    default List<DownloadInfo> getDownloadInfoListByName(Object arg0) {
        return null;
    }

    default List<DownloadInfo> getDownloadInfoListByUrl(Object arg0) {
        return null;
    }

    default boolean removeDownloadInfo(Object arg0) {
        return false;
    }

    default void syncDownloadInfo(Object arg0) {
    }

    default DownloadInfo getDownloadInfoByIdAndTime(Object arg0, Object arg1) {
        return null;
    }

    default DownloadInfo getDownloadInfoByTime(Object arg0, Object arg1) {
        return null;
    }

    default DownloadInfo getDownloadInfoByIdAndOffset(Object arg0, Object arg1) {
        return null;
    }

    default DownloadInfo getDownloadInfoByOffset(Object arg0, Object arg1) {
        return null;
    }

    default void updateDownloadInfo(Object arg0) {
    }

    default boolean updateRanges(Object arg0, Object arg1) {
        return false;
    }
}
