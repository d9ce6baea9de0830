/*
 * Manages rows of the ad-event table named by the CacheConfig's table info. queryEntries reads a
 * bounded batch through SqlStore, turns each readable row into a TaskRecord, and hands empty or
 * unreadable rows to recordLoaded for deletion. delete removes rows for entries already handled.
 * Deletion statements are built by hand, and buildInClause splits key lists into batches of at
 * most 1000. loadedKeys is shared state that queryEntries clears, fills while reading and passes
 * on, so it only holds meaningful keys during a query.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.TableInfo;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.stats.api.CacheMetrics;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.stats.api.CacheEventType;
import com.bytedance.sdk.component.database.SqlStore;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads, deletes and evicts event rows of the table named by the cache configuration.
 */
public class DbEntryStore extends DbCacheBase {

    /**
     * Source of the table name, the decoder for encrypted rows (getOptions), and the config passed
     * to every log and SqlStore call.
     */
    protected CacheConfig dbInfo;
    /** Keys of rows read with an empty value; these rows are deleted after the read. */
    protected List<String> loadedKeys = new ArrayList<>();

    private final Context context;
    /**
     * Bounds whose getMax() is the quota that loadEntries passes to queryEntries.
     */
    private IntBounds config2;

    /**
     * The null check on config appears twice: inline, so the superclass receives non-null bounds,
     * and again for config2, because fields can only be assigned after super returns.
     */
    public DbEntryStore(Context context, IntBounds config, CacheConfig dbInfo) {
        super(context, dbInfo, config != null ? config : IntBounds.defaults());
        this.context = context;
        this.config2 = config;
        this.dbInfo = dbInfo;
        if (this.config2 == null) {
            this.config2 = IntBounds.defaults();
        }
    }

    @Override
    public boolean isCacheable(CacheEntry entry) {
        // Accepts an entry only when ReportHelper.isBasicEvent says so.
        return ReportHelper.isBasicEvent(entry);
    }

    @Override
    public String getTableName() {
        // Returns null when the config has no TableInfo.
        TableInfo tableInfo = this.dbInfo.getTableInfo();
        if (tableInfo != null) {
            return tableInfo.getAdEventTableName();
        }
        return null;
    }

    /**
     * Reads up to the configured number of rows (at most 100) and builds a
     * TaskRecord per row. Rows with an empty value are collected in
     * {@code loadedKeys} and deleted once the cursor is closed.
     */
    @Override
    public List<CacheEntry> queryEntries(int quota, String filter, int type) {
        String extraKey = decrypt_string.decrypt(new int[]{49184, 65, 68, 127, 69, 88, 84, 82, 65, 127, 68, 65, 84, 65});
        // quota is widened to long and clamped to the range 1..100. For example, quota 0 reads 1
        // row and quota 250 reads 100. The log line below still shows the unclamped value.
        long maxCount = quota;
        String logPrefix = decrypt_string.decrypt(new int[]{22466});
        StatsLogger.logDebug(logPrefix + getTableName() + decrypt_string.decrypt(new int[]{8205, 45, 124, 120, 104,
                127, 116, 45, 105, 111, 45, 96, 108, 117, 45, 55}) + maxCount
                + decrypt_string.decrypt(new int[]{30381, 141, 193, 196, 192, 196, 217, 151}) + quota, this.dbInfo);
        if (maxCount <= 0) {
            maxCount = 1;
        } else if (maxCount > 100) {
            maxCount = 100;
        }
        // The clamped count is appended after filter and a fixed fragment. The result is passed as
        // SqlStore.query's second-to-last argument, after four null arguments.
        String query = filter + decrypt_string.decrypt(new int[]{33316, 4, 96, 97, 119, 103, 4, 72, 77, 73, 77, 80, 4}) + maxCount;
        List<CacheEntry> entries = new ArrayList<>();
        // Cleared first so that keys left from an earlier call are not deleted again.
        loadedKeys.clear();
        Context context = getContext();
        String tableName = getTableName();
        String keyColumn = decrypt_string.decrypt(new int[]{29127, 174, 163});
        String valueColumn = decrypt_string.decrypt(new int[]{29522, 36, 51, 62, 39, 55});
        String encryptedColumn = decrypt_string.decrypt(new int[]{17202, 87, 92, 81, 64, 75, 66, 70});
        String countColumn = decrypt_string.decrypt(new int[]{4869, 119, 96, 113, 119, 124});
        Cursor cursor =
                SqlStore.query(
                        context,
                        tableName,
                        new String[]{keyColumn, valueColumn, encryptedColumn, countColumn},
                        null,
                        null,
                        null,
                        null,
                        query,
                        this.dbInfo
                );
        if (cursor != null) {
            try {
                // Fetched once per read. A null decoder only matters for rows flagged as
                // encrypted, and for those the catch below queues the key.
                StatsAdapter decryptor = this.dbInfo.getOptions();
                while (cursor.moveToNext()) {
                    // A row that throws (bad JSON, or a null decryptor on an encrypted row) is
                    // logged and skipped. Its key is queued, so the row is deleted with the empty
                    // ones.
                    String key = null;
                    try {
                        key = cursor.getString(cursor.getColumnIndex(keyColumn));
                        String value = cursor.getString(cursor.getColumnIndex(valueColumn));
                        int isEncrypted = cursor.getInt(cursor.getColumnIndex(encryptedColumn));
                        int exceptionCount = cursor.getInt(cursor.getColumnIndex(countColumn));
                        // Only the flag value 1 triggers decoding; any other value keeps the
                        // stored text as it is.
                        if (isEncrypted == 1) {
                            value = decryptor.decode(value);
                        }
                        if (TextUtils.isEmpty(value)) {
                            StatsLogger.logInfo(decrypt_string.decrypt(new int[]{6179, 79, 76, 68, 124, 80, 75, 76,
                                    84, 124, 82, 86, 70, 81, 90, 3, 25, 3, 85, 66, 79, 86, 70, 3, 74, 80, 3,
                                    77, 86, 79, 79}), this.dbInfo);
                            loadedKeys.add(key);
                            continue;
                        }
                        // Checked before parsing, so a full list ends the loop without queueing or
                        // deleting any of the remaining rows.
                        if (entries.size() > 100) {
                            break;
                        }

                        JSONObject jsonObject = new JSONObject(value);
                        // When the object has a non-empty string under extraKey, that string is
                        // parsed as its own JSON. It gains the row's exception count and the
                        // current time, then is stored back as a string. A malformed inner string
                        // throws and sends the row to the catch.
                        String extra = jsonObject.optString(extraKey);
                        if (!TextUtils.isEmpty(extra)) {
                            JSONObject extraJson = new JSONObject(extra);
                            extraJson.put(decrypt_string.decrypt(new int[]{9220, 118, 97, 112, 118,
                                    125, 91, 103, 107, 113, 106, 112}), exceptionCount);
                            extraJson.put(decrypt_string.decrypt(new int[]{49535, 27, 29, 32, 13, 27}), System.currentTimeMillis());
                            jsonObject.put(extraKey, extraJson.toString());
                        }
                        // Each record carries the row key, the rebuilt JSON, the load type (0
                        // here) and scheduleFlush()'s priority (2). ReportHelper.logFailure then
                        // receives the same exception count.
                        TaskRecord task = new TaskRecord(key, jsonObject);
                        task.setType(getLoadType());
                        task.setPriority(scheduleFlush());
                        ReportHelper.logFailure(jsonObject, task, this.dbInfo, exceptionCount);
                        entries.add(task);
                    } catch (Throwable e) {
                        StatsLogger.logError(e.getMessage(), this.dbInfo);
                        if (key != null) {
                            loadedKeys.add(key);
                        }
                    }
                }
            } finally {
                try {
                    // The cursor is closed first. loadedKeys is cleared after recordLoaded, not
                    // before, because recordLoaded passes the same list to removeByKeys.
                    cursor.close();
                    if (!loadedKeys.isEmpty()) {
                        recordLoaded(loadedKeys);
                        loadedKeys.clear();
                    }
                    // For types 2 and 1 the age limit is 604800000 ms, which is 7 days (7 × 24 ×
                    // 3600 × 1000). Exceptions here are swallowed, so a failed cleanup still lets
                    // the method return the entries it read.
                    if (type == 2 || type == 1) {
                        evictEntries(entries, 5, 604800000L);
                    }
                } catch (Exception e) {
                }
            }
        }
        StatsLogger.logDebug(logPrefix + getTableName() + decrypt_string.decrypt(new int[]{38670, 46, 127, 123, 107,
                124, 119, 46, 106, 108, 46, 111, 109, 122, 123, 111, 98, 98, 119, 46, 125, 103, 116, 107, 46, 52})
                + entries.size(), this.dbInfo);
        return entries;
    }

    @Override
    public List<CacheEntry> loadEntries(String str, int i) {
        // Uses the bounds' maximum as the quota, which queryEntries then clamps into 1..100.
        IntBounds bounds = this.config2;
        if (bounds == null) {
            return new ArrayList<>();
        }
        return queryEntries(bounds.getMax(), str, i);
    }

    /**
     * Deletes the rows with the given keys, in batches of at most 1000 keys
     * (see {@link #buildInClause}), and records how many were removed.
     */
    protected String recordLoaded(List<String> keys) {
        String message = getTableName() + decrypt_string.decrypt(new int[]{11675, 187, 250, 255, 254, 237, 254, 245, 239, 187, 233, 254,
                235, 244, 187, 255, 254, 247, 254, 239, 254, 161, 187}) + keys.size();
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{29114, 234, 251, 254, 246, 238}), message, this.dbInfo);
        // The statement is a fragment, the table name, a second fragment and the batched key
        // condition. The whole string goes to SqlStore.deleteByUri, and its result is returned.
        String logsTable = decrypt_string.decrypt(new int[]{4752, 212, 213, 220, 213, 196, 213, 176, 214, 194, 223, 221, 176}) + getTableName();
        String quals = decrypt_string.decrypt(new int[]{4964, 68, 51, 44, 33, 54, 33, 68});
        logsTable = logsTable + quals + buildInClause(decrypt_string.decrypt(new int[]{28175, 102, 107}), keys, 1000, true);
        String result = SqlStore.deleteByUri(getContext(), logsTable, this.dbInfo);
        // Unlike delete, this path records the key count against CacheEventType.current(). It then
        // drops the keys through the inherited removeByKeys.
        CacheMetrics.record(CacheEventType.current(), keys.size(), this.dbInfo);
        removeByKeys(keys);
        return result;
    }

    /**
     * Deletes the rows of the given entries, reporting each entry first.
     */
    @Override
    public String delete(List<CacheEntry> list) {
        // A null or empty list returns a fixed message without touching the database.
        if (list == null || list.size() == 0) {
            return decrypt_string.decrypt(new int[]{8815, 3, 6, 28, 27, 79, 6, 28, 79, 10, 2, 31, 27, 22});
        }
        List<String> keys = new LinkedList<>();
        // Each entry is reported before any deletion is attempted, so a failed delete leaves
        // entries reported but not removed.
        for (CacheEntry entry : list) {
            keys.add(entry.getKey());
            ReportHelper.reportEvent(entry, this.dbInfo);
        }
        String message = getTableName() + decrypt_string.decrypt(new int[]{16008, 168, 233, 236, 237, 254, 237, 230, 252, 168, 250,
                237, 248, 231, 168, 236, 237, 228, 237, 252, 237, 178, 168}) + keys.size();
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{17711, 127, 110, 107, 99, 123}), message, this.dbInfo);
        String logsTable = decrypt_string.decrypt(new int[]{12524, 168, 169, 160, 169, 184, 169, 204, 170, 190, 163, 161,
                204}) + getTableName();
        String quals = decrypt_string.decrypt(new int[]{33852, 28, 107, 116, 121, 110, 121, 28});
        logsTable = logsTable + quals + buildInClause(decrypt_string.decrypt(new int[]{25945, 48, 61}), keys, 1000, true);
        String result = SqlStore.deleteByUri(getContext(), logsTable, this.dbInfo);
        // No metric is recorded here, unlike in recordLoaded.
        removeByKeys(keys);
        return result;
    }

    /**
     * Deletes rows of this table using a cutoff time {@code ageMillis} before now and {@code type}.
     */
    private void deleteOlderThan(int type, long ageMillis) {
        // Example: with ageMillis 604800000 and a current time of 1,000,000,000,000, oldThreshold
        // is 999,395,200,000. Both bind values are strings made by appending suffix to the
        // numbers.
        long oldThreshold = System.currentTimeMillis() - ageMillis;
        Context context = getContext();
        String tableName = getTableName();
        String suffix = decrypt_string.decrypt(new int[]{57387});
        SqlStore.delete(
                context,
                tableName,
                decrypt_string.decrypt(new int[]{24395, 44, 46, 37, 20, 63, 34, 38, 46, 107, 119, 116, 107, 4, 25, 107,
                        57, 46, 63, 57, 50, 107, 117, 116}),
                new String[]{oldThreshold + suffix, type + suffix},
                this.dbInfo
        );
    }

    public void evictEntries(List<CacheEntry> entries, int keepMaxCount, long maxAge) {
        // Null or empty input returns at once, so an empty read clears nothing. markDeleted runs
        // before deleteOlderThan, keepMaxCount becomes deleteOlderThan's type argument, and any
        // exception is swallowed.
        if (entries == null || entries.size() == 0) return;
        try {
            markDeleted(entries);
            deleteOlderThan(keepMaxCount, maxAge);
        } catch (Exception e) {
        }
    }

    private void markDeleted(List<CacheEntry> list) {
        // Keys are collected in list order. The statement is built from fragments, the table name,
        // a fragment-named column used twice and the key condition, then sent to
        // SqlStore.deleteByUri without reading the result.
        List<String> keys = new LinkedList<>();
        for (CacheEntry entry : list) {
            keys.add(entry.getKey());
        }
        String column = decrypt_string.decrypt(new int[]{51385, 203, 220, 205, 203, 192});
        String logsTable = decrypt_string.decrypt(new int[]{58961, 4, 1, 21, 16, 5, 20, 113}) + getTableName() +
                decrypt_string.decrypt(new int[]{20135, 135, 244, 226, 243, 135}) + column;
        logsTable = logsTable + decrypt_string.decrypt(new int[]{50784, 64, 93, 64});
        logsTable = logsTable + column;
        logsTable = logsTable + decrypt_string.decrypt(new int[]{51979, 32, 58});
        logsTable = logsTable + decrypt_string.decrypt(new int[]{6348, 236, 155, 132, 137, 158, 137, 236});
        logsTable = logsTable + buildInClause(decrypt_string.decrypt(new int[]{34667, 2, 15}), keys, 1000, true);
        SqlStore.deleteByUri(getContext(), logsTable, this.dbInfo);
    }

   /**
    * Returns message between one leading fragment and twelve trailing ones; message is inserted
    * without escaping.
    */
   public static String formatMessage(String message){

      return decrypt_string.decrypt(new int[]{38467, 0, 17, 6, 2, 23, 6, 99, 23, 2, 1, 15, 6, 99, 10, 5, 99, 13, 12, 23, 99, 6, 27, 10, 16, 23, 16, 99})
       + message
       + decrypt_string.decrypt(new int[]{61311, 95, 87, 32, 22, 27, 95, 54, 49, 43, 58, 56, 58, 45, 95, 47, 45, 54, 50, 62, 45, 38, 95, 52, 58, 38, 95, 62, 42, 43, 48, 54, 49, 60, 45, 58, 50, 58, 49, 43, 83})
       + decrypt_string.decrypt(new int[]{38782, 23, 26})
       + decrypt_string.decrypt(new int[]{48606, 254, 138, 155, 134, 138, 254, 139, 144, 151, 143, 139, 155, 242})
       + decrypt_string.decrypt(new int[]{64136, 254, 233, 228, 253, 237})
       + decrypt_string.decrypt(new int[]{17474, 98, 22, 7, 26, 22, 98, 110})
       + decrypt_string.decrypt(new int[]{19775, 88, 90, 81, 96, 75, 86, 82, 90})
       + decrypt_string.decrypt(new int[]{26900, 52, 64, 81, 76, 64, 52, 56, 52})
       + decrypt_string.decrypt(new int[]{46511, 221, 202, 219, 221, 214})
       + decrypt_string.decrypt(new int[]{15135, 63, 86, 81, 75, 90, 88, 90, 77, 63, 123, 122, 121, 126, 106, 115, 107, 63, 47, 63, 51, 63})
       + decrypt_string.decrypt(new int[]{51864, 253, 246, 251, 234, 225, 232, 236})
       + decrypt_string.decrypt(new int[]{57342, 222, 183, 176, 170, 187, 185, 187, 172, 222, 154, 155, 152, 159, 139, 146, 138, 222, 206})
       + decrypt_string.decrypt(new int[]{24485, 140});

   }
   /**
    * Same shape as formatMessage, with one leading fragment and three trailing ones.
    */
   public static String formatWarning(String message){

      return decrypt_string.decrypt(new int[]{43251, 178, 191, 167, 182, 161, 211, 167, 178, 177, 191, 182, 211})
       + message
       + decrypt_string.decrypt(new int[]{4656, 16, 113, 116, 116, 16, 115, 127, 124, 101, 125, 126, 16})
       + decrypt_string.decrypt(new int[]{23980, 201, 194, 207, 222, 213, 220, 216})
       + decrypt_string.decrypt(new int[]{46275, 227, 138, 141, 151, 134, 132, 134, 145, 227, 167, 166, 165, 162, 182, 175, 183, 227, 243});

   }

    /**
     * Builds one condition per batch of at most {@code batchSize} (capped at 1000)
     * values, joined together; {@code include} selects the operator and joiner.
     */
    private static String buildInClause(String column, List<?> values, int batchSize, boolean include) {
        // include selects both the operator placed between column and each value list and the
        // joiner placed between batches.
        String operator;
        if (include) {
            operator = decrypt_string.decrypt(new int[]{60668, 220, 181, 178, 220});
        } else {
            operator = decrypt_string.decrypt(new int[]{14441, 73, 39, 38, 61, 73, 32, 39, 73});
        }
        String joiner = include ? decrypt_string.decrypt(new int[]{6100, 244, 155, 134, 244})
                : decrypt_string.decrypt(new int[]{29414, 198, 167, 168, 162, 198});
        // For example, 2500 keys with batchSize 1000 give batchCount 3, with slices 0–999,
        // 1000–1999 and 2000–2499. batchSize must be positive, since batch is used as a divisor.
        int batch = Math.min(batchSize, 1000);
        int size = values.size();
        int batchCount = size % batch == 0 ? size / batch : size / batch + 1;
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < batchCount; index++) {
            int start = index * batch;
            List<?> part = values.subList(start, Math.min(start + batch, size));
            // Each slice is joined with a fixed separator using the values' toString with no
            // escaping. An empty join is replaced by a fallback fragment.
            String joined = defaultIfEmpty(TextUtils.join(decrypt_string.decrypt(new int[]{31343, 72, 67, 72}), part),
                    decrypt_string.decrypt(new int[]{39387}));
            if (index != 0) {
                builder.append(joiner);
            }
            builder.append(column).append(operator).append(decrypt_string.decrypt(new int[]{55657, 65, 78})).append(joined)
                    .append(decrypt_string.decrypt(new int[]{4655, 8, 6}));
        }
        // With no values, batchCount is 0 and the builder stays empty. The method then returns the
        // fallback built from column, operator and a fixed fragment.
        return defaultIfEmpty(builder.toString(), column + operator + decrypt_string.decrypt(new int[]{18509, 101, 106, 106, 100}));
    }

    private static String defaultIfEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * Priority given to every TaskRecord built in queryEntries.
     */
    public byte scheduleFlush() {
        return 2;
    }

    /**
     * Type given to every TaskRecord built in queryEntries; subclasses may override it.
     */
    public byte getLoadType() {
        return 0;
    }

}
