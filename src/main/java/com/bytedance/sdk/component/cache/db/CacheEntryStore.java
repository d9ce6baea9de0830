/*
 * Stores cache entries as rows in a SQL table whose name comes from the CacheConfig, and reads
 * them back as TaskRecord objects. queryEntries clamps the row limit, decodes flagged values,
 * parses each value as JSON and gathers the keys of empty or unparsable rows in the shared
 * loadedKeys list. After the cursor closes, those keys are deleted through clearKeys, and the
 * returned rows can then be pruned through removeEntries. Deletions build key-matching clauses in
 * batches with buildInClause, run them through SqlStore, then call the inherited removeByKeys with
 * the same keys. Static helpers build the statements for creating and querying the table.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.CacheEventType;
import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.database.SqlStore;
import com.bytedance.sdk.component.stats.api.CacheMetrics;
import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.log.ReportHelper;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class CacheEntryStore extends DbCacheBase {
    /**
     * Read by loadEntries, whose upper bound becomes the row limit; set from capacity, or from
     * IntBounds.defaults() when capacity is null.
     */
    private IntBounds bounds;
    protected List<String> loadedKeys = new ArrayList<>();
    /**
     * Supplies the table name and the value decoder, and is passed to the SqlStore, logging,
     * reporting and metrics calls.
     */
    protected CacheConfig session;

    public CacheEntryStore(Context context, IntBounds capacity, CacheConfig cfg) {
        // Both the superclass and the bounds field get the defaults when capacity is null.
        super(context, cfg, capacity == null ? IntBounds.defaults() : capacity);
        bounds = capacity;
        session = cfg;
        if (capacity == null) {
            bounds = IntBounds.defaults();
        }
    }

    @Override
    public boolean isCacheable(CacheEntry cacheEntry) {
        return ReportHelper.isTypeOneAndTwo(cacheEntry);
    }

    @Override
    public String getTableName() {
        return session.getTableInfo().getStatsTableName();
    }

    /**
     * Used as the priority of every TaskRecord built in queryEntries.
     */
    public byte getLoadType() {
        return 2;
    }

    /**
     * Used as the type of every TaskRecord built in queryEntries.
     */
    public byte getCategory() {
        return 1;
    }

    @Override
    public List<CacheEntry> queryEntries(int loadType, String condition, int cleanupThreshold) {
        // Clamps the requested count into 1..100: for example 0 or -3 becomes 1, 250 becomes 100,
        // and 40 stays 40.
        long limit = loadType;
        if (limit > 0) {
            if (limit > 100) {
                limit = 100L;
            }
        } else {
            limit = 1L;
        }
        // The clamped limit is appended, after a decrypted fragment, to the caller's condition and
        // passed as one argument of SqlStore.query.
        String selection = condition + decrypt_string.decrypt(new int[]{20751, 47, 75, 74, 92, 76, 47, 99, 102, 98, 102, 123, 47}) + limit;

        List<CacheEntry> results = new ArrayList<>();
        // loadedKeys is a field that is reused across calls. It is cleared here so that only this
        // query's empty or malformed rows get removed.
        loadedKeys.clear();
        String keyColumn = decrypt_string.decrypt(new int[]{55441, 248, 245});
        String valueColumn = decrypt_string.decrypt(new int[]{59005, 11, 28, 17, 8, 24});
        String flagColumn = decrypt_string.decrypt(new int[]{53342, 59, 48, 61, 44, 39, 46, 42});
        Cursor cursor = SqlStore.query(getContext(), getTableName(),
                new String[]{
                        keyColumn,
                        valueColumn,
                        flagColumn,
                },
                null, null, null, null, selection, session);
        // A null cursor returns the empty list without deleting or pruning anything.
        if (cursor == null) {
            return results;
        }
        try {
            while (cursor.moveToNext()) {
                String key = null;
                try {
                    key = cursor.getString(cursor.getColumnIndex(keyColumn));
                    String value = cursor.getString(cursor.getColumnIndex(valueColumn));
                    int flag = cursor.getInt(cursor.getColumnIndex(flagColumn));
                    // Values stored with flag 1 are decoded through the config's options before
                    // being checked and parsed.
                    if (flag == 1) {
                        value = session.getOptions().decode(value);
                    }
                    if (TextUtils.isEmpty(value)) {
                        loadedKeys.add(key);
                    } else {
                        // Stops the loop once 101 entries are collected; the break still runs the
                        // finally block below.
                        if (results.size() > 100) {
                            break;
                        }
                        // A value that is not valid JSON throws here and is handled by the catch
                        // below.
                        JSONObject json = new JSONObject(value);
                        TaskRecord entry = new TaskRecord(key, json);
                        entry.setPriority(getLoadType());
                        entry.setType(getCategory());
                        results.add(entry);
                    }
                } catch (Throwable ignored) {
                    // malformed rows are not returned and are deleted with the empty ones
                    if (key != null) {
                        // key stays null if reading the key column itself failed, so such a row
                        // cannot be queued for deletion.
                        loadedKeys.add(key);
                    }
                }
            }
        } finally {
            try {
                cursor.close();
                // Runs after the cursor is closed, so rows are deleted only once reading is done;
                // the list is cleared again so the next call starts empty.
                if (!loadedKeys.isEmpty()) {
                    clearKeys(loadedKeys);
                    loadedKeys.clear();
                }
                // With threshold 1 or 2, the returned entries go to removeEntries with threshold 5
                // and a window of 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is seven days.
                // Any exception in this cleanup is swallowed, so the results are still returned.
                if (cleanupThreshold == 2 || cleanupThreshold == 1) {
                    removeEntries(results, 5, 7L * 24 * 60 * 60 * 1000);
                }
            } catch (Exception ignored) {
            }
        }
        return results;
    }

    /**
     * Deletes the given keys in one statement built from the table name and a batched in-clause,
     * records a metric with the key count, then calls the inherited removeByKeys with the same
     * list.
     */
    protected void clearKeys(List<String> keys) {
        String message = getTableName() + decrypt_string.decrypt(new int[]{44655, 79, 28, 27, 14, 27, 28, 79, 29, 10, 31, 0, 79, 11, 10, 3, 10, 27, 10, 85, 79})
                + keys.size();
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{30944, 176, 161, 164, 172, 180}), message, session);
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{8845, 201, 200, 193, 200, 217, 200, 173, 203, 223, 194, 192, 173})).append(getTableName());
        sb.append(decrypt_string.decrypt(new int[]{36326, 198, 177, 174, 163, 180, 163, 198})).append(buildInClause(decrypt_string.decrypt(new int[]{12757, 188, 177}), keys, 1000, true));
        SqlStore.deleteByUri(getContext(), sb.toString(), session);

        CacheMetrics.record(CacheEventType.removedEmpty(), keys.size(), session);
        removeByKeys(keys);
    }

    // Joins the values in batches of at most 1000, one clause per batch
    private static String buildInClause(String columnName, List<?> values, int batchCapacity, boolean matching) {
        // The matching flag chooses between two decrypted operator strings and two join tokens;
        // every caller here passes true.
        String operator = matching ? decrypt_string.decrypt(new int[]{20203, 203, 162, 165, 203}) : decrypt_string.decrypt(new int[]{52271, 15, 97, 96, 123, 15, 102, 97, 15});
        String joinToken = matching ? decrypt_string.decrypt(new int[]{58236, 92, 51, 46, 92}) : decrypt_string.decrypt(new int[]{9729, 33, 64, 79, 69, 33});
        // The batch size is capped at 1000 even if a larger capacity is passed.
        int maxCapacity = Math.min(batchCapacity, 1000);
        int total = values.size();
        // times is the number of batches, the total divided by the batch size and rounded up: 2500
        // keys with size 1000 give 3 batches covering indexes 0-999, 1000-1999 and 2000-2499.
        int times = (total % maxCapacity == 0) ? (total / maxCapacity) : (total / maxCapacity + 1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            int rockerPos = i * maxCapacity;
            int rockerLen = Math.min(maxCapacity, total - rockerPos);
            List<?> itemSet = values.subList(rockerPos, rockerPos + rockerLen);
            String inValues = TextUtils.join(decrypt_string.decrypt(new int[]{45786, 253, 246, 253}), itemSet);
            // If joining a batch yields an empty string, a decrypted fallback value is used so the
            // clause is not left empty.
            inValues = firstNonEmpty(inValues, decrypt_string.decrypt(new int[]{44774}));
            // Batches after the first are preceded by the join token.
            if (i != 0) sb.append(joinToken);
            sb.append(columnName).append(operator).append(decrypt_string.decrypt(new int[]{52444, 244, 251})).append(inValues).append(decrypt_string.decrypt(new int[]{33075, 20, 26}));
        }
        // With an empty values list the loop does not run, so a fixed fallback clause on the
        // column is returned instead of an empty string.
        String finalSegment = firstNonEmpty(sb.toString(),
                columnName + operator + decrypt_string.decrypt(new int[]{49475, 107, 100, 100, 106}));
        return finalSegment;
    }

    private static String firstNonEmpty(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }

    /**
     * Builds the table-creation statement by joining decrypted fragments around the given table
     * name; it does not touch the database.
     */
    public static String buildCreateSql(String tableName) {
        String template = decrypt_string.decrypt(new int[]{58712, 27, 10, 29, 25, 12, 29, 120, 12, 25, 26, 20, 29, 120, 17, 30, 120, 22, 23, 12, 120, 29, 0, 17, 11, 12, 11, 120})
                + tableName + decrypt_string.decrypt(new int[]{35091, 51, 59, 76, 122, 119, 51, 90, 93, 71, 86, 84, 86, 65, 51, 67, 65, 90, 94, 82, 65, 74, 51, 88, 86, 74, 51, 82, 70, 71, 92, 90, 93, 80, 65, 86, 94, 86, 93, 71, 63})
                + decrypt_string.decrypt(new int[]{45639, 46, 35})
                + decrypt_string.decrypt(new int[]{46190, 78, 58, 43, 54, 58, 78, 59, 32, 39, 63, 59, 43, 66})
                + decrypt_string.decrypt(new int[]{9834, 28, 11, 6, 31, 15})
                + decrypt_string.decrypt(new int[]{31497, 41, 93, 76, 81, 93, 41, 37})
                + decrypt_string.decrypt(new int[]{40684, 139, 137, 130, 179, 152, 133, 129, 137})
                + decrypt_string.decrypt(new int[]{45347, 3, 119, 102, 123, 119, 3, 15, 3})
                + decrypt_string.decrypt(new int[]{62479, 125, 106, 123, 125, 118})
                + decrypt_string.decrypt(new int[]{262, 38, 79, 72, 82, 67, 65, 67, 84, 38, 98, 99, 96, 103, 115, 106, 114, 38, 54, 38, 42, 38})
                + decrypt_string.decrypt(new int[]{62491, 126, 117, 120, 105, 98, 107, 111})
                + decrypt_string.decrypt(new int[]{18935, 215, 190, 185, 163, 178, 176, 178, 165, 215, 147, 146, 145, 150, 130, 155, 131, 215, 199})
                + decrypt_string.decrypt(new int[]{35318, 223});
        return template;
    }

    /**
     * Builds a query statement for the given table name from decrypted fragments, without
     * executing it.
     */
    public static String buildTableQuerySql(String tableName) {
        return decrypt_string.decrypt(new int[]{49404, 189, 176, 168, 185, 174, 220, 168, 189, 190, 176, 185, 220}) + tableName
                + decrypt_string.decrypt(new int[]{52749, 45, 76, 73, 73, 45, 78, 66, 65, 88, 64, 67, 45})
                + decrypt_string.decrypt(new int[]{55745, 164, 175, 162, 179, 184, 177, 181})
                + decrypt_string.decrypt(new int[]{1684, 180, 221, 218, 192, 209, 211, 209, 198, 180, 240, 241, 242, 245, 225, 248, 224, 180, 164});
    }

    private void deleteExpired(int threshold, long expiryWindowMillis) {
        // cutoff is the current time minus the window; with the seven-day window from
        // queryEntries, it lies 604,800,000 ms in the past.
        long cutoff = System.currentTimeMillis() - expiryWindowMillis;
        String suffix = decrypt_string.decrypt(new int[]{50938});
        // Both cutoff and threshold are passed as selection arguments, each with the same
        // decrypted suffix, rather than being placed into the statement text.
        SqlStore.delete(getContext(), getTableName(),
                decrypt_string.decrypt(new int[]{12243, 180, 182, 189, 140, 167, 186, 190, 182, 243, 239, 236, 243, 156,
                        129, 243, 161, 182, 167, 161, 170, 243, 237, 236}),
                new String[]{cutoff + suffix, threshold + suffix},
                session);
    }

    public void removeEntries(List<CacheEntry> entries, int threshold, long expiryWindowMillis) {
        // Null or empty lists do nothing, so neither markEntries nor deleteExpired runs.
        if (entries == null || entries.size() == 0) {
            return;
        }
        // markEntries runs before deleteExpired; an exception in either is swallowed, and one
        // thrown by markEntries skips deleteExpired.
        try {
            markEntries(entries);
            deleteExpired(threshold, expiryWindowMillis);
        } catch (Exception ignored) {
        }
    }

    private void markEntries(List<CacheEntry> entries) {
        // Collects the keys of the given entries in list order, duplicates included, for the
        // in-clause.
        List<String> keys = new LinkedList<>();
        for (CacheEntry entry : entries) {
            keys.add(entry.getKey());
        }

        String prefix = decrypt_string.decrypt(new int[]{59121, 164, 161, 181, 176, 165, 180, 209});
        String table = getTableName();
        String afterTable = decrypt_string.decrypt(new int[]{13510, 230, 149, 131, 146, 230});
        String part = decrypt_string.decrypt(new int[]{31168, 178, 165, 180, 178, 185});
        // The statement is composed of the table name, decrypted fragments and a batched in-clause
        // on the keys, then executed through SqlStore.deleteByUri.
        String sb = prefix + table + afterTable + part
                + decrypt_string.decrypt(new int[]{45447, 167, 186, 167}) + part
                + decrypt_string.decrypt(new int[]{60842, 129, 155})
                + decrypt_string.decrypt(new int[]{54371, 67, 52, 43, 38, 49, 38, 67})
                + buildInClause(decrypt_string.decrypt(new int[]{42777, 112, 125}), keys, 1000, true);
        SqlStore.deleteByUri(getContext(), sb, session);
    }

    @Override
    public List<CacheEntry> loadEntries(String condition, int cleanupThreshold) {
        IntBounds capacity = bounds;
        // With a null bounds, nothing is queried and no cleanup runs.
        if (capacity == null) {
            return new ArrayList<>();
        }
        // The upper bound of bounds serves as the row limit of the read.
        int loadType = capacity.getMax();
        return queryEntries(loadType, condition, cleanupThreshold);
    }

    @Override
    public String delete(List<CacheEntry> entries) {
        // A null or empty list returns a decrypted message instead of a SqlStore result, and
        // nothing is deleted.
        if (entries == null || entries.size() == 0) {
            String result = decrypt_string.decrypt(new int[]{14344, 100, 97, 123, 124, 40, 97, 123, 40, 109, 101, 120, 124, 113});
            return result;
        }
        List<String> keys = new LinkedList<>();
        for (CacheEntry entry : entries) {
            keys.add(entry.getKey());
            // Each entry is reported through ReportHelper before anything is deleted.
            ReportHelper.reportEvent(entry, session);
        }

        String message = getTableName() + decrypt_string.decrypt(new int[]{61891, 227, 176, 183, 162, 183, 176, 227, 177, 166, 179, 172, 227, 167, 166, 175, 166, 183, 166, 249, 227})
                + keys.size();
        StatsLogger.logDebug(decrypt_string.decrypt(new int[]{36683, 27, 10, 15, 7, 31}), message, session);
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[]{48971, 15, 14, 7, 14, 31, 14, 107, 13, 25, 4, 6, 107})).append(getTableName())
          .append(decrypt_string.decrypt(new int[]{7483, 27, 108, 115, 126, 105, 126, 27}))
          .append(buildInClause(decrypt_string.decrypt(new int[]{6275, 234, 231}), keys, 1000, true));
        // The SqlStore result is returned only after removeByKeys runs with the same keys, so the
        // table rows and the inherited removal see one key list.
        String result = SqlStore.deleteByUri(getContext(), sb.toString(), session);
        removeByKeys(keys);
        return result;
    }
}
