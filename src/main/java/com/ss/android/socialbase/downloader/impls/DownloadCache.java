package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.segment.ByteRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory copy of the download table: each DownloadInfo by id, its chunk segments and the
 * byte ranges of a segmented download. DownloadDataProxy reads from here first and writes through
 * to the database.
 */
public class DownloadCache implements DownloadDao {
    private final SparseArray<DownloadInfo> infos = new SparseArray<>();
    private final SparseArray<List<DownloadSegment>> segments = new SparseArray<>();
    private final SparseArray<Map<Long, ByteRange>> ranges = new SparseArray<>();

    public DownloadCache() {
    }

    public synchronized DownloadInfo loadInfo(int id) {
        return infos.get(id);
    }

    public synchronized DownloadInfo getInfo(int id) {
        return infos.get(id);
    }

    public SparseArray<DownloadInfo> getInfos() {
        return infos;
    }

    public SparseArray<DownloadInfo> getDownloadInfoMap() {
        return infos;
    }

    public SparseArray<List<DownloadSegment>> getSegments() {
        return segments;
    }

    private interface Match {
        boolean test(DownloadInfo info);
    }

    private synchronized List<DownloadInfo> filter(Match match) {
        List<DownloadInfo> result = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            DownloadInfo info = infos.valueAt(i);
            if (info != null && match.test(info)) {
                result.add(info);
            }
        }
        return result;
    }

    public List<DownloadInfo> getInfosByUrl(final String url) {
        return filter(info -> !TextUtils.isEmpty(url) && url.equals(info.getUrl()));
    }

    public List<DownloadInfo> getInfosByMimeType(final String mimeType) {
        return filter(info -> !TextUtils.isEmpty(mimeType) && mimeType.equals(info.getMimeType()));
    }

    public List<DownloadInfo> getInfosByTag(final String tag) {
        return filter(info -> !TextUtils.isEmpty(tag) && tag.equals(info.getTaskKey()));
    }

    public List<DownloadInfo> getInfosByName(final String name) {
        return filter(info -> !TextUtils.isEmpty(name) && name.equals(info.getName()));
    }

    public List<DownloadInfo> getAllInfos() {
        return filter(info -> true);
    }

    public synchronized List<DownloadSegment> getSegments(int id) {
        List<DownloadSegment> list = segments.get(id);
        return list == null ? new ArrayList<DownloadSegment>() : new ArrayList<>(list);
    }

    public synchronized void deleteSegments(int id) {
        segments.remove(id);
    }

    public synchronized void insertSegment(DownloadSegment segment) {
        if (segment == null) {
            return;
        }
        List<DownloadSegment> list = segments.get(segment.getDownloadId());
        if (list == null) {
            list = new ArrayList<>();
            segments.put(segment.getDownloadId(), list);
        }
        list.add(segment);
    }

    public synchronized void insertSegments(int id, List<DownloadSegment> list) {
        segments.put(id, list == null ? new ArrayList<DownloadSegment>() : new ArrayList<>(list));
    }

    /** The bytes written so far by the chunk at index of download id. */
    public synchronized void updateProgress(int id, int index, long currentBytes) {
        List<DownloadSegment> list = segments.get(id);
        if (list != null && index >= 0 && index < list.size()) {
            list.get(index).setCurrentBytes(currentBytes);
        }
    }

    public synchronized DownloadInfo getInfoForChunk(int id, int index) {
        return infos.get(id);
    }

    public synchronized boolean putInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        infos.put(info.getId(), info);
        return true;
    }

    public synchronized boolean removeInfo(int id) {
        boolean present = infos.get(id) != null;
        infos.remove(id);
        return present;
    }

    public synchronized boolean deleteInfo(int id) {
        boolean present = removeInfo(id);
        segments.remove(id);
        ranges.remove(id);
        return present;
    }

    public synchronized void clearAll() {
        infos.clear();
        segments.clear();
        ranges.clear();
    }

    public synchronized DownloadInfo updateInfoFields(int id, long totalBytes, String eTag, String name) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setTotalBytes(totalBytes);
            info.seteTag(eTag);
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(info.getName())) {
                info.setName(name);
            }
            info.setStatus(3);
        }
        return info;
    }

    public synchronized DownloadInfo updateInfoSize(int id, long curBytes) {
        return update(id, curBytes, 4);
    }

    public synchronized DownloadInfo updateInfoStatus(int id, long curBytes) {
        return update(id, curBytes, -1);
    }

    public synchronized DownloadInfo updateInfoBytes(int id, long totalBytes) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setCurBytes(totalBytes);
            info.setTotalBytes(totalBytes);
            info.setStatus(-3);
        }
        return info;
    }

    public synchronized DownloadInfo updateInfoPaused(int id, long curBytes) {
        return update(id, curBytes, -2);
    }

    private DownloadInfo update(int id, long curBytes, int status) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setCurBytes(curBytes);
            info.setStatus(status);
        }
        return info;
    }

    public synchronized DownloadInfo resetInfo(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setStatus(1);
        }
        return info;
    }

    public synchronized DownloadInfo pauseInfo(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setStatus(-2);
        }
        return info;
    }

    public synchronized DownloadInfo restartInfo(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null) {
            info.setStatus(5);
        }
        return info;
    }

    public synchronized List<ByteRange> getByteRanges(int id) {
        Map<Long, ByteRange> map = ranges.get(id);
        return map == null ? new ArrayList<ByteRange>() : new ArrayList<>(map.values());
    }

    public synchronized Map<Long, ByteRange> getCacheMap(int id) {
        Map<Long, ByteRange> map = ranges.get(id);
        return map == null ? null : new HashMap<>(map);
    }

    public synchronized boolean saveCacheMap(int id, Map<Long, ByteRange> map) {
        ranges.put(id, map == null ? new HashMap<Long, ByteRange>() : new HashMap<>(map));
        return true;
    }

    public synchronized void clearCache(int id) {
        ranges.remove(id);
    }
}
