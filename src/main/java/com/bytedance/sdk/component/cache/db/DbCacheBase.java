/*
 * Buffers cache entries in memory and writes them to a SQL-backed table in delayed batches, and
 * answers row-count, fullness, overflow and polling queries for the loading layer. enqueue adds
 * accepted entries to pendingItems and posts flushTask once on the shared handler after its
 * timeout. The task takes the queued list under the object's lock and hands it to persist.
 * Subclasses set the table name, which entries are accepted, and how rows are queried, loaded and
 * deleted. hasItems and isFull count rows through countRows, and queryOverflow and isFull compare
 * against the quota bounds.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.loader.dedup.ChainResult;
import com.bytedance.sdk.component.loader.dedup.DbAccessBase;
import com.bytedance.sdk.component.database.SqlStore;
import com.bytedance.sdk.component.thread.HandlerHolder;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DbCacheBase extends DbAccessBase {
    /**
     * Entries waiting to be written, guarded by the instance lock in enqueue and in flushTask,
     * which drains it.
     */
    protected final List<CacheEntry> pendingItems;
    private final Context context;
    private CacheConfig config;
    private IntBounds quota;
    /**
     * Set from posting flushTask until the task runs, so a burst of enqueue calls posts only one
     * delayed flush.
     */
    private boolean flushScheduled;
    private final Runnable flushTask;

    public DbCacheBase(Context context, CacheConfig cacheConfig, IntBounds quota) {
        this.pendingItems = new ArrayList<>();
        this.flushScheduled = false;
        // Takes the queued entries under the lock and writes them outside it in one batch
        this.flushTask = new Runnable() {
            @Override
            public void run() {
                List<CacheEntry> list;
                synchronized (DbCacheBase.this) {
                    if (pendingItems.isEmpty()) {
                        // An empty queue still resets the flag so that the next enqueue posts a
                        // new flush.
                        flushScheduled = false;
                        return;
                    }
                    // The copy is needed because the shared list is cleared right after, while
                    // persist still has to receive every drained entry.
                    list = new ArrayList<>(pendingItems);
                    pendingItems.clear();
                    flushScheduled = false;
                }
                persist(list);
            }
        };
        this.context = context;
        this.config = cacheConfig;
        this.quota = quota;
    }

    /**
     * Caller must hold the instance lock; enqueue, which is synchronized, calls it.
     */
    private void scheduleFlush() {
        if (!flushScheduled) {
            HandlerHolder.getHandler().postDelayed(flushTask, HandlerHolder.getTimeout());
                flushScheduled = true;
        }
    }

    /**
     * Returns rows beyond one page only when the quota maximum exceeds pageSize: with max 100 and
     * pageSize 30 it asks queryEntries for 70 rows, using itemLimit as the type. It returns null
     * when quota or excludeEntry is null, when itemLimit fails ReportHelper.isValidCode, or when
     * the entry is not cacheable.
     */
    public List<CacheEntry> queryOverflow(int itemLimit, int pageSize, CacheEntry excludeEntry) {
        if (quota != null && excludeEntry != null && ReportHelper.isValidCode(itemLimit) && isCacheable(excludeEntry)) {
            int maxRows = quota.getMax();
            if (maxRows > pageSize) {
                return this.queryEntries(maxRows - pageSize, decrypt_string.decrypt(new int[]{17239, 8, 62, 51}), itemLimit);
            }
            return null;
        }
        return null;
    }

    /**
     * Fails only when the list is null, empty, starts with null, or its first entry is not
     * cacheable, so the first entry stands for the whole batch. Status 200, -1 and -3 delete the
     * entries and use delete's result as the message. Any other status keeps the rows and puts the
     * code in the message, but the result is still marked as successful.
     */
    public ChainResult handleResult(int statusCode, List<CacheEntry> entries) {
        ChainResult response = new ChainResult();
        if (entries == null || entries.size() == 0 || entries.get(0) == null || !isCacheable(entries.get(0))) {
            response.setSuccess(false);
            return response;
        }
        if (statusCode == 200 || statusCode == -1 || statusCode == -3) {
            response.setMessage(delete(entries));
        } else {
            response.setMessage(decrypt_string.decrypt(new int[]{27174, 69, 73, 66, 67, 28}) + statusCode);
        }
        response.setSuccess(true);
        return response;
    }

    /**
     * Runs a single-column query and reads the first column of the first row as the count. A null
     * cursor or any exception yields 0, and the cursor is closed in finally on every exit path.
     */
    public int countRows() {
        Cursor cursor = null;
        try {
            String column = decrypt_string.decrypt(new int[]{56206, 237, 225, 251, 224, 250, 166, 191, 167});
            cursor = SqlStore.query(getContext(), getTableName(), new String[]{column}, null, null, null, null, null, this.config);
            if (cursor != null) {
                // The moveToFirst result is not checked, so an empty cursor makes getInt throw,
                // and the catch then turns that into 0.
                cursor.moveToFirst();
                int rowCount = cursor.getInt(0);
                return rowCount;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Drops queued entries whose non-empty key appears in itemKeys. Null entries and entries with
     * empty keys stay queued, and any exception is logged with the table name and config instead
     * of being thrown.
     */
    protected void removeByKeys(List<String> itemKeys) {
        if (itemKeys == null || itemKeys.isEmpty()) {
            return;
        }
        try {
            Iterator<CacheEntry> iterator = pendingItems.iterator();
            while (iterator.hasNext()) {
                CacheEntry entry = iterator.next();
                if (entry != null) {
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key) && itemKeys.contains(key)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable e) {
            String infoMsg = this.getTableName() + decrypt_string.decrypt(new int[]{7135, 187, 186, 179, 186, 171, 186, 146, 186, 178, 147, 182, 172, 171, 229, 255}) + e.getMessage();
            String tag = config.getName();
            StatsLogger.logError(decrypt_string.decrypt(new int[]{62088, 204, 202, 193, 230, 251, 237, 250, 252, 197, 237, 229, 218, 237, 248, 231}), infoMsg, config);
        }
    }

    public synchronized void enqueue(CacheEntry entry) {
        // Ignores entries that the subclass rejects, that have no JSON or that have an empty key;
        // an entry that passes all three checks is queued and a flush is scheduled.
        if (!isCacheable(entry) || entry.getJson() == null || TextUtils.isEmpty(entry.getKey())) {
            return;
        }
        pendingItems.add(entry);
        scheduleFlush();
    }

    public Context getContext() {
        return context;
    }

    public abstract String getTableName();

    public abstract boolean isCacheable(CacheEntry entry);

    public abstract List<CacheEntry> queryEntries(int limit, String condition, int type);

    public abstract List<CacheEntry> loadEntries(String condition, int type);

    public abstract String delete(List<CacheEntry> entries);

    /**
     * flushTask calls this with the drained batch; subclasses may override it to change how the
     * batch is inserted.
     */
    public void persist(List<CacheEntry> entries) {
        SqlStore.insert(getContext(), getTableName(), entries, this.config);
    }

    /**
     * Loads entries of the given type through the subclass, removes those whose keys are in
     * excludeKeys, and returns the rest. It returns null when nothing remains, and it logs the
     * request id, table name and remaining count only when entries are returned.
     */
    @Override
    public List<CacheEntry> pollItems(int type, CacheEntry entry, List<String> excludeKeys, String requestId) {
        List<CacheEntry> candidates = this.loadEntries(decrypt_string.decrypt(new int[]{31834, 5, 51, 62}), type);
        if (removeMatching(candidates, excludeKeys)) {
            StatsLogger.logInfo(decrypt_string.decrypt(new int[]{26372, 96, 102, 36}) + requestId + decrypt_string.decrypt(new int[]{43192, 152}) + getTableName() + decrypt_string.decrypt(new int[]{3256, 152, 223, 221, 204, 152, 203, 209, 194, 221, 130}) + candidates.size(), config);
            return candidates;
        }
        return null;
    }

    /**
     * Without a quota this reports no items even if rows exist; otherwise a single stored row is
     * enough to return true.
     */
    @Override
    public boolean hasItems(String requestId) {
        if (quota == null) {
            return false;
        }
        int total = countRows();
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{20850, 17, 26, 23, 17, 25, 82, 20, 30, 7, 1, 26, 82, 22, 16, 82}) + this.getTableName() + decrypt_string.decrypt(new int[]{2700, 172, 239, 227, 249, 226, 248, 182}) + total, config);
        return total >= 1;
    }

    /**
     * Full means the row count has reached the quota minimum, not its maximum: with min 50, a
     * count of 50 returns true and 49 returns false. A null quota is never full.
     */
    @Override
    public boolean isFull(int type, String requestId, CacheEntry entry) {
        if (quota == null) {
            return false;
        }
        int total = countRows();
        int threshold = quota.getMin();
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{40563, 16, 27, 22, 16, 24, 83, 23, 17, 83}) + this.getTableName() +
                decrypt_string.decrypt(new int[]{10000, 48, 115, 127, 101, 126, 100, 42}) + total +
                decrypt_string.decrypt(new int[]{34320, 48, 93, 113, 104, 83, 113, 115, 120, 117, 83, 127, 101, 126, 100, 42}) + threshold +
                decrypt_string.decrypt(new int[]{39019, 75, 6, 14, 24, 24, 10, 12, 14, 81}) + ReportHelper.getEventTypeName(type), config);
        return total >= threshold;
    }

    /**
     * Reports whether any entries remain after filtering. With nothing to exclude it only checks
     * that the list is non-empty, and if removal fails partway the answer is based on whatever
     * entries are left.
     */
    private boolean removeMatching(List<CacheEntry> entries, List<String> excludeKeys) {
        if (entries == null || entries.isEmpty() || excludeKeys == null || excludeKeys.isEmpty()) {
            return (entries != null && !entries.isEmpty());
        }
        try {
            Iterator<CacheEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                CacheEntry current = iterator.next();
                if (current != null) {
                    String key = current.getKey();
                    if (!TextUtils.isEmpty(key) && excludeKeys.contains(key)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable e) {
            String message = decrypt_string.decrypt(new int[]{18407, 131, 130, 139, 130, 147, 130, 170, 130, 138, 171, 142, 148, 147, 221, 199}) + e.getMessage();
            StatsLogger.logWarn(decrypt_string.decrypt(new int[]{45123, 7, 1, 10, 45, 48, 38, 49, 55, 14, 38, 46, 17, 38, 51, 44}), message, this.config);
        }
        return (entries != null && !entries.isEmpty());
    }

}
