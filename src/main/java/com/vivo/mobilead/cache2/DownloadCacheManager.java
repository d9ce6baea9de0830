/*
 * Keeps a cache of downloaded files bounded by age and total size. Records are tracked in an
 * in-memory map keyed by a token of the url and mirrored in an append-only index file. loadCache
 * should run first: it replays the index into the map, creates the cache directory and evicts.
 * saveFile renames a file between two paths derived from the url and records it, evicting before
 * each save, while hasValidFile answers lookups. Each change to a record appends a status line to
 * the index, so on reload the last line for a key wins; map access in these methods sits under
 * LOCK.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.util.TokenUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadCacheManager {

    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static DownloadCacheManager INSTANCE = new DownloadCacheManager();

    /**
     * Insertion order decides which records size-based eviction removes first; a put on an
     * existing key keeps that key's original position.
     */
    private final LinkedHashMap<String, CacheEntry> entries;

    /**
     * Zero-length array used only as the monitor that guards entries and totalSize.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Byte limit for the summed sizes of live records, 3000 × 1024 = 3,072,000 by default.
     */
    private long maxTotalSize = 3000 * 1024;
    /**
     * Recomputed from zero by every evictExpired pass, so it only has meaning inside that pass.
     */
    private long totalSize;

    // 设置缓存过期时间，默认72小时
    private long expireMillis = 72 * 60 * 60 * 1000L;

    private DownloadCacheManager() {
        entries = new LinkedHashMap<>();
        Collections.synchronizedMap(entries);
    }

    public static DownloadCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * 根据传入的url，将临时文件重命名为最终的缓存文件
     *
     * @param context 上下文
     * @param key     url
     */
    private boolean moveToFinal(Context context, String key) {
        try {
            // Renames the file at the getCacheFilePath location to the getFilePath location, both
            // built from the same encoded name; a missing source, a failed rename or any exception
            // gives false.
            File finalFile = new File(getCacheFilePath(context, key));
            File tempFile = new File(getFilePath(context, key));
            if (finalFile.exists()) {
                return finalFile.renameTo(tempFile);
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检测缓存文件是否和给出的大小一致，不一致时删除本地文件，并且返回false
     */
    public boolean validateFile(Context context, String url, long size) {
        //根据文件大小、用户传入url判断文件是否有效(无效直接删除)
        if (!DownloadUtils.isFileSizeValid(context, url, size)) {
            // An invalid file is removed through DownloadUtils before false is returned, so
            // callers need not clean up.
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    /**
     * 将下载的文件保存到缓存，没有缓存记录新增缓存记录，有缓存记录更新状态
     *
     * @param context 上下文
     * @param url     请求的url
     * @param size    文件大小
     */
    public boolean saveFile(Context context, String url, long size) {
        // 参数无效可以直接返回了
        if (context == null || TextUtils.isEmpty(url) || size <= 0) {
            // A null context, an empty url or a non-positive size is rejected before the lock or
            // the index is touched.
            return false;
        }

        //根据url计算文件名和缓存key
        String id = DownloadUtils.encodeFileName(url);
        String key = TokenUtil.getKey(url);
        //生成最终的目标缓存
        CacheEntry c = createEntry(id, key, size);
        synchronized (LOCK) {
            //每次存储内容之前都进行一次清理
            evictExpired(context);
            CacheEntry entry = entries.get(key);
            //比较新旧cache大小，看是否有改动
            if (entry != null) {
                // Sizes within 10 bytes count as unchanged: a stored 1000 matches a new 1005 but
                // not 1010.
                if (isWithinTolerance(entry.size, size)) {
                    // 如果长度一致不认为是一次更新
                    updateEntry(c, decrypt_string.decrypt(new int[]{59925, 64}), key, context);
                } else {
                    // 长度跟记录里的不一致，认为有更新
                    entry.status = decrypt_string.decrypt(new int[]{32573, 111});
                    // The old record is stamped and logged before its file is deleted and
                    // replaced, so the index shows the change even if the rename then fails; in
                    // that case the old record stays in the map with this status.
                    entry.timestamp = System.currentTimeMillis();
                    // 删除本地文件
                    deleteFile(context, id);
                    //更新索引文件
                    appendEntry(context, entry);
                    if (moveToFinal(context, url)) {
                        updateEntry(c, decrypt_string.decrypt(new int[]{63487, 190}), key, context);
                    } else {
                        return false;
                    }
                }
            } else {
                //将临时文件重命名为目标文件
                if (moveToFinal(context, url)) {
                    // A first save for a key adds the record only after the rename succeeds.
                    updateEntry(c, decrypt_string.decrypt(new int[]{33455, 238}), key, context);
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A setConcurrentDownloads call made before loadCache is replaced here by the value 10.
     */
    public void loadCache(Context context) {
        // 设置最大并行下载数量为10
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        // Order matters: the index fills the map before eviction, so expired or oversize persisted
        // records are removed at startup.
        synchronized (LOCK) {
            // 从本地加载索引文件
            loadIndex(context, entries);
            // 确保缓存目录存在
            ensureCacheDir(context);
            // 依次移除过期缓存和超出大小缓存
            evictExpired(context);
        }
    }

    //根据状态更新cache 和map
    private void updateEntry(CacheEntry c, String decrypt_string, String key, Context context) {
        // Callers hold LOCK; the record replaces any map entry for the key and is appended to the
        // index so a reload sees the same status.
        c.status = decrypt_string;
        entries.put(key, c);
        //向索引文件中追加该实体
        appendEntry(context, c);
    }

    //设置过期时间，并且转为毫秒的单位，方便比较
    public void setExpireMinutes(int min) {
        // Non-positive input falls back to one minute; otherwise 30 gives 30 × 60 × 1000 =
        // 1,800,000 ms.
        if (min <= 0) {
            expireMillis = 1 * 60 * 1000L;
        } else {
            expireMillis = min * 60 * 1000L;
        }
    }

    /**
     * 依次移除过期缓存和超出大小缓存
     */
    private void evictExpired(Context context) {
        // Two passes: first drop records older than expireMillis and sum the sizes of the rest,
        // then trim the oldest-inserted records while that sum exceeds maxTotalSize.
        totalSize = 0;
        if (entries == null || entries.size() == 0) {
            return;
        }

        // 移除过期的元素
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry t = entries.get(key);
            if (t == null) {
                continue;
            }
            // With the 72-hour default, a record saved 259,200,001 ms ago is expired; its map
            // entry goes only if its file deletion succeeds, and if deletion fails it stays in the
            // map but is not counted.
            if (System.currentTimeMillis() - t.timestamp > expireMillis) {
                boolean delete = deleteFile(context, t.fileName);
                if (delete) {
                    t.status = decrypt_string.decrypt(new int[]{54203, 255});
                    t.timestamp = System.currentTimeMillis();
                    appendEntry(context, t);
                    // Removal goes through the key iterator, which keeps this loop from throwing
                    // ConcurrentModificationException.
                    keyIterator.remove();
                }
            } else {
                totalSize += t.size;
            }
        }
        int size = entries.size();

        // Trimming starts only with two or more records left, so a single oversized record is
        // kept.
        if (totalSize > maxTotalSize && size > 1) {
            Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                CacheEntry value = iterator.next().getValue();
                if (value == null) {
                    continue;
                }
                // Walks in insertion order; a record whose file cannot be deleted is skipped and
                // stays counted.
                boolean delete = deleteFile(context, value.fileName);
                if (delete) {
                    iterator.remove();
                    size -= 1;
                    value.timestamp = System.currentTimeMillis();
                    value.status = decrypt_string.decrypt(new int[]{38349, 159});
                    appendEntry(context, value);
                    totalSize -= value.size;
                    // Stops once under the limit or when one record remains: with a limit of 100
                    // and records of 60, 50 and 30 (total 140), deleting the 60 leaves 80 and ends
                    // the loop.
                    if (totalSize <= maxTotalSize || size == 1) {
                        break;
                    }
                }
            }
        } else {
            // totalSize is also cleared when no trimming is needed.
            totalSize = 0;
        }
    }

    //根据本地缓存大小，url 判断该url是否被下载过
    public boolean hasValidFile(Context context, String url, long size) {

        // Reads the record under LOCK. It needs an in-memory record within 10 bytes of size and a file on
        // disk that DownloadUtils accepts.
        String key = TokenUtil.getKey(url);
        CacheEntry e;
        synchronized (LOCK) {
            e = entries.get(key);
        }
        // The file check runs outside LOCK, on the record read above, and only when that record
        // exists and its size is close enough.
        return e != null && isWithinTolerance(e.size, size) && DownloadUtils.isDownloadedFileValid(context, url, size);
    }

    /**
     * 传入url 返回这个url拼接上context目录 文件分隔符之后再拼上该url的名字的文件目录路径
     */
    private String getFilePath(Context context, String url) {
        // A null context or an empty url returns a fixed fallback string instead of a path.
        if (context == null || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{13126});
        } else {
            String dirName = decrypt_string.decrypt(new int[]{31384, 183, 249, 252, 220, 247, 239, 246, 244, 247, 249, 252, 183});
            String path = context.getCacheDir() + dirName + DownloadUtils.encodeFileName(url);
            // From Android N (API 24) the path stays under the app cache dir; older versions
            // switch to external storage and keep the cache-dir path if that lookup throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return path;
            }
            try {
                path = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{16587, 228, 157, 162, 189, 164, 138, 175}) + dirName + DownloadUtils.encodeFileName(url);
            } catch (Exception exception) {
                return path;
            }
            return path;
        }
    }

    // 删除文件
    private boolean deleteFile(Context context, String fileName) {
        // Resolves the name through DownloadUtils.getTempFilePath; File.delete returns false for a
        // missing file, which eviction treats as a failed removal.
        File file = new File(DownloadUtils.getTempFilePath(context, fileName));
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    public void setMaxCacheSizeKb(int maxCacheSizeKb) {
        // Negative input becomes 1024 bytes; 0 stays 0, and 500 becomes 512,000 bytes.
        if (maxCacheSizeKb < 0) {
            maxTotalSize = 1024;
        } else {
            maxTotalSize = maxCacheSizeKb * 1024L;
        }
    }

    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        // Succeeds when the index already exists or createNewFile creates it; exceptions give
        // false, and callers then skip writing.
        String path = getIndexPath(context);
        File actualIndex = new File(path);
        if (actualIndex.exists()) {
            return true;
        }
        try {
            return actualIndex.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Status keeps the CacheEntry default; updateEntry sets it when the record is stored.
     */
    private CacheEntry createEntry(String fileName, String key, long size) {
        CacheEntry entry = new CacheEntry();
        entry.fileName = fileName;
        entry.key = key;
        entry.size = size;
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }

    private boolean ensureCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        String dirName = decrypt_string.decrypt(new int[]{38124, 195, 141, 136, 168, 131, 155, 130, 128, 131, 141, 136, 195});
        String dir = context.getCacheDir() + dirName;
        // Uses the same version split as getFilePath, so the directory made here matches where
        // getFilePath points.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                dir = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{30363, 180, 205, 242, 237, 244, 218, 255}) + dirName;
            } catch (Exception exception) {
                dir = decrypt_string.decrypt(new int[]{4943});
            }
        }
        if (TextUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        try {
            // mkdirs returns false when the directory already exists, and loadCache ignores the
            // result.
            return file.mkdirs();
        } catch (Exception e) {
            return false;
        }
    }

    private void appendEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }

        File indexFile = new File(getIndexPath(context));

        // 索引文件不存在，尝试创建
        if (!ensureIndexFile(context)) {
            return;
        }

        String separator = decrypt_string.decrypt(new int[]{39585, 129, 129});
        // One record per line, in the field order parseEntry reads back: status, fileName, key,
        // size, timestamp.
        String write = entry.status + separator + entry.fileName + separator + entry.key + separator + entry.size + separator + entry.timestamp;

        FileWriter fw = null;
        try {
            // Opened in append mode so earlier records stay; write errors are ignored and the map
            // is not rolled back.
            fw = new FileWriter(indexFile, true);
            fw.write(write + decrypt_string.decrypt(new int[]{51340, 134}));
        } catch (Exception e) {
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public void setConcurrentDownloads(int concurrentDownloads) {
        // Clamped to 1..50: 0 becomes 1 and 80 becomes 50.
        if (concurrentDownloads < 1) {
            concurrentDownloads = 1;
        }
        if (concurrentDownloads > 50) {
            concurrentDownloads = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(concurrentDownloads);
    }

    // 临时文件路径
    private String getCacheFilePath(Context context, String url) {
        // Always under the app cache dir, on every Android version, unlike getFilePath.
        if (context == null || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{44592});
        } else {
            return context.getCacheDir() + decrypt_string.decrypt(new int[]{33490, 253, 166, 183, 191, 162, 147, 182, 150, 189, 165, 188, 190, 189, 179, 182, 253}) + DownloadUtils.encodeFileName(url);
        }
    }

    private String getIndexPath(Context context) {
        // The index is also under the app cache dir on every version; callers must pass a non-null
        // context.
        return context.getCacheDir() + decrypt_string.decrypt(new int[]{57650, 29, 83, 86, 118, 93, 69, 92, 94, 93, 83, 86, 29}) + decrypt_string.decrypt(new int[]{28502, 60, 57, 35, 36, 56, 55, 58, 120, 58, 57, 49});
    }

    //初始化之后，冲索引文件里面读取原有的数据
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null || entries == null) {
            return;
        }
        //加载cache 文件，将文件中的链接依次转为实体存储到对象中
        File indexFile = new File(getIndexPath(context));
        if (!indexFile.exists()) {
            // 索引文件不存在时尝试创建
            ensureIndexFile(context);
            return;
        }

        FileReader fileReader = null;
        BufferedReader br = null;
        int length = 0;
        try {
            fileReader = new FileReader(indexFile);
            br = new BufferedReader(fileReader);
            String line;
            // Reading stops at end of file or at the first empty line; later lines for a key
            // overwrite earlier ones, so the last logged status wins.
            while (!TextUtils.isEmpty((line = br.readLine()))) {
                //用于比较大小
                length++;
                CacheEntry entry = parseEntry(line);
                if (!isEntryValid(entry)) {
                    continue;
                }
                // 这两种状态的记录从索引中移除
                if (decrypt_string.decrypt(new int[]{46582, 178}).equals(entry.status)) {
                    entries.remove(entry.key);
                    continue;
                }
                if (decrypt_string.decrypt(new int[]{24280, 138}).equals(entry.status)) {
                    entries.remove(entry.key);
                    continue;
                }
                entries.put(entry.key, entry);
            }
            // 当记录历史行数多，并且有效文件不为空，重建实体索引文件
            if (length > 500 && entries.size() > 0) {
                if (indexFile.delete()) {
                    if (ensureIndexFile(context)) {
                        // 只存入有效的索引，其他过程生成的索引都丢弃
                        for (String key : entries.keySet()) {
                            CacheEntry t = entries.get(key);
                            if (t == null) {
                                continue;
                            }
                            // Every rewritten record takes the same status and keeps its name,
                            // key, size and timestamp.
                            t.status = decrypt_string.decrypt(new int[]{49192, 105});
                            appendEntry(context, t);
                        }
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /*
     * 校验实体有效性
     */
    private boolean isEntryValid(CacheEntry entry) {
        if (entry == null) {
            return false;
        }

        // A missing text field or a non-positive size or timestamp rejects the line, so
        // CacheEntry's zero defaults reject a line with too few fields.
        return !(TextUtils.isEmpty(entry.status) || TextUtils.isEmpty(entry.key)
                || TextUtils.isEmpty(entry.fileName) || entry.size <= 0 || entry.timestamp <= 0);
    }

    /**
     * 依次解析足够的数据构建最终呈现在文件中的cacheEntry
     */
    private CacheEntry parseEntry(String line) {
        // String.split treats the separator as a regular expression and drops trailing empty
        // fields; empty fields are skipped so their defaults remain, and unparsable numbers stay
        // 0.
        String[] split = line.split(decrypt_string.decrypt(new int[]{7915, 203, 203}));
        CacheEntry entry = null;
        if (split != null) {
            entry = new CacheEntry();
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        entry.status = s;
                        break;
                    case 1:
                        entry.fileName = s;
                        break;
                    case 2:
                        entry.key = s;
                        break;
                    case 3:
                        try {
                            entry.size = Long.parseLong(s);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        try {
                            entry.timestamp = Long.parseLong(s);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }

        return entry;
    }

    // 判断两个大小的差值是否在容差范围内
    private boolean isWithinTolerance(long cache, long download) {
        // Strict bounds keep the difference under 10, so a cache size of 100 matches downloads 91
        // to 109 only.
        return cache > (download - 10) && cache < (download + 10);
    }
}
