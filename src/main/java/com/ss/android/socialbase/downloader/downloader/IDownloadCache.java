package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.segment.ByteRange;
import java.util.List;
import java.util.Map;

public interface IDownloadCache {

    default void init(SparseArray<DownloadInfo> arg0, SparseArray<List<DownloadSegment>> arg1, PollingTask arg2) {
    }

    default DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    default Object getDownloadInfoListByHost(String arg0) {
        return null;
    }

    default Object getAllDownloadInfo() {
        return null;
    }

    default Object getChunks(int arg0) {
        return null;
    }

    default void pauseTask(int arg0) {
    }

    default void addChunk(DownloadSegment arg0) {
    }

    default void updateChunk(DownloadSegment arg0) {
    }

    default void updateSegmentSize(int arg0, int arg1, long arg2) {
    }

    default void updateSegmentProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    default void updateSegmentStatus(int arg0, int arg1, int arg2, int arg3) {
    }

    default Object getDownloadInfoByIds(int arg0, int arg1) {
        return null;
    }

    default boolean isTaskCanceled(int arg0) {
        return false;
    }

    default boolean isDownloadCompleted(int arg0) {
        return false;
    }

    default Object getLatestInfo(int arg0) {
        return null;
    }

    default Object getDownloadInfoByIdAndNames(int arg0, long arg1, String arg2, String arg3) {
        return null;
    }

    default Object getLastDownloadInfo(int arg0) {
        return null;
    }

    default Object getCompletedInfo(int arg0) {
        return null;
    }

    default Object getFailedInfo(int arg0) {
        return null;
    }

    default boolean isServiceIdle() {
        return false;
    }

    default boolean hasActiveTasks() {
        return false;
    }

    default void updateSegments(int arg0, List<DownloadSegment> arg1) {
    }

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

    default List<DownloadInfo> getDownloadInfoListByTag(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getDownloadInfoListByName(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getDownloadInfoListByUrl(String arg0) {
        return new java.util.ArrayList<>();
    }

    default boolean removeDownloadInfo(DownloadInfo arg0) {
        return false;
    }

    default void syncDownloadInfo(int arg0) {
    }

    default DownloadInfo getDownloadInfoByIdAndTime(int arg0, long arg1) {
        return null;
    }

    default DownloadInfo getDownloadInfoByTime(int arg0, long arg1) {
        return null;
    }

    default DownloadInfo getDownloadInfoByIdAndOffset(int arg0, long arg1) {
        return null;
    }

    default DownloadInfo getDownloadInfoByOffset(int arg0, long arg1) {
        return null;
    }

    default boolean updateRanges(int arg0, Map<Long, ByteRange> arg1) {
        return false;
    }

    default boolean updateDownloadInfo(DownloadInfo arg0) {
        return false;
    }
}
