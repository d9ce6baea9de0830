/*
 * Caches resource records from a database table in a size-bounded LRU map, filling it lazily on
 * single lookups and eagerly on a full load. All reads and writes go through TemplateDbManager's
 * db helper: getTemplate checks the cache before querying, while getTemplatesForKey and
 * getAllTemplates always query and put each row they read into the cache. saveTemplate writes
 * through to the table and the cache, and can also record a TemplateIndex in metaMap and the meta
 * store; deleteTemplates removes a key from all of these. Cache access is serialized on one lock,
 * and every public instance method returns early while the db helper is null.
 */
package com.bytedance.sdk.component.adexpress.cache2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.template.db.TemplateDbManager;
import com.bytedance.sdk.component.adexpress.template.model.ResourceRecord;
import com.bytedance.sdk.component.adexpress.template.model.TemplateIndex;
import com.bytedance.sdk.component.utils.Logger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * In-memory LRU cache in front of the template database table.
 */
public class TemplateRecordStore {
    /**
     * Guards every get, put and remove on cache, so the lookup and fill steps of different threads
     * don't interleave inside the LruCache.
     */
    private final Object lock = new Object();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built store.
     */
    private static volatile TemplateRecordStore instance;
    /**
     * Set to true by the first getAllTemplates call and never cleared in this class, so only the
     * call that saw false fills metaMap.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Maps a template key to its TemplateIndex. It is created lazily by the first writer, in
     * getAllTemplates or saveTemplate, and read by removeMetaEntry, which treats null as empty.
     */
    private volatile ConcurrentHashMap<String, TemplateIndex> metaMap;
    /**
     * Read only when the singleton's cache field is initialised, so changing it after getInstance
     * has run does not resize the existing cache.
     */
    public static int maxCacheSize = 2000;
    /**
     * Because sizeOf returns 1, the limit counts entries rather than bytes. For example, with 2000
     * entries a further put evicts the least recently used record.
     */
    private LruCache<String, ResourceRecord> cache = new LruCache<String, ResourceRecord>(maxCacheSize) {
        @Override
        protected int sizeOf(String key, ResourceRecord value) {
            // Each entry counts as one unit of the cache size
            return 1;
        }
    };
    /**
     * Gets every key the class has put into cache. Removal paths leave it unchanged, so it can
     * hold keys no longer present in cache.
     */
    private Set<String> cachedKeys = Collections.synchronizedSet(new HashSet<String>());


    private TemplateRecordStore() {

    }

    /**
     * Returns the process-wide store and builds it on first use; the constructor does no work, so
     * creating it costs nothing until a method is called.
     */
    public static TemplateRecordStore getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from building two stores.
        if (instance == null) {
            synchronized (TemplateRecordStore.class) {
                if (instance == null) {
                    instance = new TemplateRecordStore();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the cached record for key if there is one; otherwise it reads matching rows from the
     * table, caches each one and returns the record built from the last row. Returns null for an
     * empty key, a missing db helper, no matching rows or a failed read.
     */
    public ResourceRecord getTemplate(String key) {
        if (TextUtils.isEmpty(key) || TemplateDbManager.getInstance().getDbHelper() == null) {
            return null;
        }
        ResourceRecord result = null;
        // Lookup and insertion are separate locked steps, so two threads that miss together may
        // both query and both put; the later put replaces the earlier one.
        synchronized (lock) {
            result = cache.get(String.valueOf(key));
        }
        if (result != null) {
            return result;
        }

        // Passes key as the only selection argument, selects all columns and does no ordering, so
        // when several rows match, which one comes last depends on the database.
        Cursor cursor = TemplateDbManager.getInstance().getDbHelper().query(
                decrypt_string.decrypt(new int[]{39003, 47, 62, 54, 43, 55, 58, 47, 62, 4, 63, 50, 61, 61, 4,
                        53, 62, 44}), null,
                decrypt_string.decrypt(new int[]{949, 220, 209, 136, 138}), new String[]{key}, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String id = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{54300, 110, 117, 104})));
                        String templateKey = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{31310, 39, 42})));
                        String filePath = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{10754, 111, 102, 55})));
                        String type = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{6903, 130, 133, 155})));
                        String url = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{34158, 10, 15, 26, 15})));
                        String compressSize = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{55036, 138, 153, 142, 143, 149, 147, 146})));
                        Long templateUv = cursor.getLong(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{36000, 213, 208, 196, 193, 212, 197, 255,
                                        212, 201, 205, 197})));
                        // Fields are copied as read; getLong returns 0 for a null column value, so
                        // templateUv is 0 rather than null in that case.
                        result = new ResourceRecord()
                                .setTemplateId(id)
                                .setTemplateKey(templateKey)
                                .setFilePath(filePath)
                                .setFileType(type)
                                .setUrl(url)
                                .setCompressSize(compressSize)
                                .setTemplateUv(templateUv);
                        // The record is cached under the templateKey read from the row, not under
                        // the key argument, so a later getTemplate(key) hits the cache only when
                        // the two are equal.
                        synchronized (lock) {
                            cache.put(templateKey, result);
                        }
                        cachedKeys.add(templateKey);


                    } while (cursor.moveToNext());
                    // Reached only when at least one row was read. An exception partway through
                    // skips this return, yet rows already cached stay cached.
                    return result;
                }
            } catch (Throwable e) {
                // Logs the failure and falls through to return null; finally still closes the
                // cursor.
                Logger.error(decrypt_string.decrypt(new int[]{54997, 129, 184, 165, 185, 145, 183, 157, 176, 185,
                                165, 176, 167}),
                        decrypt_string.decrypt(new int[]{2153, 14, 12, 29, 61, 12, 4, 25, 5, 8, 29, 12, 73, 12,
                                27, 27, 6, 27}), e);
            } finally {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Builds the set of records for rows matching key, reusing a cached record by templateKey when
     * one exists and otherwise building one from the row. Returns null only for an empty key or a
     * missing helper; an empty set if nothing matches or the query fails.
     */
    public Set<ResourceRecord> getTemplatesForKey(String key) {
        if (TextUtils.isEmpty(key) || TemplateDbManager.getInstance().getDbHelper() == null) {
            return null;
        }


        // Despite its name, this set collects records from both cache hits and freshly read rows.
        Set<ResourceRecord> fromCache = new HashSet<ResourceRecord>();

        // Always goes to the database, because the cache is keyed by templateKey and cannot list
        // all records for key.
        Cursor cursor = TemplateDbManager.getInstance().getDbHelper().query(
                decrypt_string.decrypt(new int[]{52241, 101, 116, 124, 97, 125, 112, 101, 116, 78, 117,
                        120, 119, 119, 78, 127, 116, 102}), null,
                decrypt_string.decrypt(new int[]{30320, 2, 25, 4, 77, 79}), new String[]{key}, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ResourceRecord one = null;
                        String templateKey = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{62354, 251, 246})));

                        // Rows without a template key are skipped, since they cannot be cached or
                        // matched against the cache.
                        if (TextUtils.isEmpty(templateKey)) {
                            continue;
                        }

                        synchronized (lock) {
                            one = cache.get(templateKey);
                        }
                        // A cached record wins over the row just read, so row values that changed
                        // in the table since caching are not reflected here.
                        if (one != null) {
                            fromCache.add(one);
                            continue;
                        }

                        String filePath = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{25041, 188, 181, 228})));
                        String type = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{6056, 221, 218, 196})));
                        String url = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{64521, 109, 104, 125, 104})));
                        String compressSize = cursor.getString(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{48536, 238, 253, 234, 235, 241, 247, 246})));
                        Long templateUv = cursor.getLong(cursor.getColumnIndex(
                                decrypt_string.decrypt(new int[]{63381, 224, 229, 241, 244, 225,
                                        240, 202, 225, 252, 248, 240})));
                        // The id is set from the key argument rather than read from the row,
                        // unlike getTemplate and getAllTemplates.
                        one = new ResourceRecord()
                                .setTemplateId(key)
                                .setTemplateKey(templateKey)
                                .setFilePath(filePath)
                                .setFileType(type)
                                .setUrl(url)
                                .setCompressSize(compressSize)
                                .setTemplateUv(templateUv);

                        // HashSet membership depends on ResourceRecord's equals and hashCode, so
                        // two rows may collapse into one element.
                        fromCache.add(one);

                        // Caching here lets later getTemplate calls for this templateKey skip the
                        // database.
                        synchronized (lock) {
                            cache.put(templateKey, one);
                        }
                        cachedKeys.add(templateKey);

                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }

        // Any exception in the loop is swallowed, so a partial set may be returned with no sign of
        // failure.
        return fromCache;
    }

    /**
     * Loads all templates from the database into the cache.
     */
    public List<ResourceRecord> getAllTemplates() {
        // Returns every row of the table as a record, in cursor order, and puts each one in the
        // cache. With more rows than maxCacheSize, the list still holds all of them, but the cache
        // keeps only the most recent maxCacheSize. For example, 2500 rows give 2500 list entries
        // and 2000 cached ones.
        if (TemplateDbManager.getInstance().getDbHelper() == null) {
            return null;
        }
        // Only the first load fills the meta map
        boolean oldStatus = loading.get();
        // The flag is set before the query, so even a failed or empty first load stops later calls
        // from filling metaMap.
        loading.set(true);
        List<ResourceRecord> result = new ArrayList<>();

        Cursor cursor = TemplateDbManager.getInstance().getDbHelper().query(
                decrypt_string.decrypt(new int[]{52199, 147, 130, 138, 151, 139, 134, 147, 130, 184, 131, 142,
                        129, 129, 184, 137, 130, 144}), null,
                null, null, null, null, null);
        if (cursor != null) {
            try {
                // A fresh cursor starts before the first row, so moveToNext visits every row, and
                // an empty result runs the body zero times.
                while(cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{43396, 246, 237, 240})));
                    String templateKey = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{48045, 196, 201})));
                    String filePath = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{36049, 188, 181, 228})));
                    String type = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{18579, 230, 225, 255})));
                    String url = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{33318, 66, 71, 82, 71})));
                    String compressSize = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{44493, 187, 168, 191, 190, 164, 162, 163})));
                    Long templateUv = cursor.getLong(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{60568, 237, 232, 252, 249, 236, 253, 199, 236, 241,
                                    245, 253})));
                    result.add(new ResourceRecord()
                            .setTemplateId(id)
                            .setTemplateKey(templateKey)
                            .setFilePath(filePath)
                            .setFileType(type)
                            .setUrl(url)
                            .setCompressSize(compressSize)
                            .setTemplateUv(templateUv));
                    // Caches the record just added to the list, so the list and the cache share
                    // the same object.
                    synchronized (lock) {
                        cache.put(templateKey, result.get(result.size() - 1));
                    }
                    cachedKeys.add(templateKey);


                    //meta update
                    if (!oldStatus && TemplateDbManager.getInstance().getMetaStore() != null) {

                        // Lazily creating the map here and in saveTemplate means whichever runs
                        // first creates it.
                        if (metaMap == null) {
                            metaMap = new ConcurrentHashMap<>();
                        }
                        // Existing entries, such as ones saveTemplate already put, are kept, and
                        // rows with a null key are left out of metaMap.
                        if (templateKey != null && !metaMap.containsKey(templateKey)) {
                            // templateId, templateKey,filePath
                            metaMap.put(templateKey, new TemplateIndex(id, templateKey, filePath));
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.error(decrypt_string.decrypt(new int[]{33143, 35, 26, 7, 27, 51, 21, 63, 18, 27, 7, 18, 5}),
                        decrypt_string.decrypt(new int[]{60411, 156, 158, 143, 175, 158, 150, 139, 151, 154, 143,
                                158, 219, 158, 137, 137, 148, 137}), e);
            } finally {
                // The cursor was already checked before the try, so this test cannot fail here;
                // closing happens even after a logged error.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }


    /**
     * Writes the record to the table, updating when a row for its template key exists and
     * inserting otherwise, then caches it. Unless onlyCache is true, it also refreshes the meta
     * entry. Records that are null or have an empty template key, or a missing helper, make it a
     * no-op.
     */
    public void saveTemplate(ResourceRecord resourceRecord, boolean onlyCache) {
        if (resourceRecord == null || TemplateDbManager.getInstance().getDbHelper() == null) {
            return;
        }
        if (TextUtils.isEmpty(resourceRecord.getTemplateKey())) {
            return;
        }
        // This lookup decides between update and insert and captures the previous value read into
        // oldFilePath, before the new values overwrite it.
        Cursor cursor = TemplateDbManager.getInstance().getDbHelper().query(
                decrypt_string.decrypt(new int[]{22081, 53, 36, 44, 49, 45, 32, 53, 36, 30, 37, 40, 39, 39,
                        30, 47, 36, 54}), null,
                decrypt_string.decrypt(new int[]{59971, 42, 39, 126, 124}),
                new String[]{resourceRecord.getTemplateKey()}, null, null, null);
        // Computed before reading the row, so a cursor that later fails still counts as existing
        // if it reported rows.
        boolean isExist = cursor != null && cursor.getCount() > 0;

        String oldFilePath = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    oldFilePath = cursor.getString(cursor.getColumnIndex(
                            decrypt_string.decrypt(new int[]{47896, 106, 113, 108})));
                }
                // Closed only on the success path inside the try; the catch ignores the error and
                // the save continues with oldFilePath still null.
                cursor.close();
            } catch (Throwable e) {
            }
        }

        // All seven fields are written every time, so a null getter value stores null and
        // overwrites any earlier column value.
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{1010, 128, 155, 134}), resourceRecord.getTemplateId());
        contentValues.put(decrypt_string.decrypt(new int[]{12471, 222, 211}), resourceRecord.getTemplateKey());
        contentValues.put(decrypt_string.decrypt(new int[]{49700, 73, 64, 17}), resourceRecord.getFilePath());
        contentValues.put(decrypt_string.decrypt(new int[]{16432, 69, 66, 92}), resourceRecord.getFileType());
        contentValues.put(decrypt_string.decrypt(new int[]{44364, 40, 45, 56, 45}), resourceRecord.getUrl());
        contentValues.put(decrypt_string.decrypt(new int[]{59337, 191, 172, 187, 186, 160, 166, 167}),
                resourceRecord.getCompressSize());
        contentValues.put(decrypt_string.decrypt(new int[]{13449, 252, 249, 237, 232, 253, 236, 214, 253, 224, 228,
                236}), resourceRecord.getTemplateUv());


        // The update uses the template key as its selection argument; otherwise a new row is
        // inserted with the same content values.
        if (isExist) {
            TemplateDbManager.getInstance().getDbHelper().update(
                    decrypt_string.decrypt(new int[]{16996, 16, 1, 9, 20, 8, 5, 16, 1, 59, 0, 13, 2, 2, 59,
                            10, 1, 19}), contentValues,
                    decrypt_string.decrypt(new int[]{55121, 56, 53, 108, 110}),
                    new String[]{resourceRecord.getTemplateKey()});
        } else {
            TemplateDbManager.getInstance().getDbHelper().insert(
                    decrypt_string.decrypt(new int[]{23983, 219, 202, 194, 223, 195, 206, 219, 202, 240,
                            203, 198, 201, 201, 240, 193, 202, 216}), null, contentValues);
        }

        // The cache is updated whatever the database call did, so reads that hit the cache see the
        // new record.
        synchronized (lock) {
            cache.put(resourceRecord.getTemplateKey(), resourceRecord);
        }
        cachedKeys.add(resourceRecord.getTemplateKey());

        //meta update
        try {
            // When onlyCache is true, metaMap and the meta store are left untouched; the database
            // and the cache were still written above.
            if (!onlyCache && TemplateDbManager.getInstance().getMetaStore() != null) {
                if (metaMap == null) {
                    metaMap = new ConcurrentHashMap<>();
                }
                // templateId, templateKey,filePath
                TemplateIndex templateIndex = new TemplateIndex(resourceRecord.getTemplateId(),
                        resourceRecord.getTemplateKey(), resourceRecord.getFilePath());
                metaMap.put(resourceRecord.getTemplateKey(), templateIndex);
                // Clears the meta-store entry recorded under the earlier value and this key before
                // adding the new one; for a first save, oldFilePath is null and this step is
                // skipped.
                if (oldFilePath != null) {
                    TemplateDbManager.getInstance().getMetaStore().delete(oldFilePath, templateIndex.getTemplateKey());
                }
                // Registers the new index under the record's template id; any failure in this
                // block is swallowed, so the database and cache writes already made still stand.
                TemplateDbManager.getInstance().getMetaStore().update(resourceRecord.getTemplateId(), templateIndex);
            }
        } catch (Throwable e) {
        }
    }


    /**
     * For each key, removes the cached record, deletes matching table rows and drops its meta
     * entry. Null or empty sets, or a missing helper, do nothing.
     */
    public void deleteTemplates(Set<String> keySet) {
        if (keySet == null || keySet.isEmpty() || TemplateDbManager.getInstance().getDbHelper() == null) {
            return;
        }
        // Copying to an array means the loop works on a snapshot of the set taken at this point.
        String keys[] = keySet.toArray(new String[keySet.size()]);
        if (keys.length > 0) {

            for (int i = 0; i < keys.length; ++i) {
                // Evicting before the database delete means a concurrent getTemplate that misses
                // the cache can still read and re-cache the row until the delete runs.
                removeFromCache(keys[i]);
                TemplateDbManager.getInstance().getDbHelper().delete(
                        decrypt_string.decrypt(new int[]{62295, 35, 50, 58, 39, 59, 54, 35, 50, 8, 51, 62, 49, 49,
                                8, 57, 50, 32}),
                        decrypt_string.decrypt(new int[]{22482, 187, 182, 239, 237}),
                        new String[]{keys[i]}
                );
                // Runs after the row delete; it relies on metaMap, so keys that were never indexed
                // leave the meta store alone.
                removeMetaEntry(keys[i]);
            }
        }
    }

    /**
     * Removes the template index for the key from the meta store.
     */
    void removeMetaEntry(String key) {
        // Any exception is swallowed, so a meta-store failure never interrupts deleteTemplates.
        try {
            if (metaMap == null || metaMap.isEmpty()) {
                return;
            }
            TemplateIndex templateIndex = metaMap.get(key);
            if (templateIndex == null) {
                return;
            }
            // The template id stored in the index is the value passed to the meta store's delete,
            // together with the key.
            String dir = templateIndex.getTemplateId();
            if (!TextUtils.isEmpty(dir) && TemplateDbManager.getInstance().getMetaStore() != null) {
                TemplateDbManager.getInstance().getMetaStore().delete(dir, key);
            }
            // Removed from metaMap even when the id is empty or no meta store exists, so the map
            // no longer tracks the key either way.
            metaMap.remove(key);
        } catch (Throwable e) {
        }
    }

    /**
     * Removes the entry from the in-memory cache.
     */
    private void removeFromCache(String key) {
        // The size check below reads the cache outside the lock; it only skips work when the cache
        // looks empty, and the removal itself is locked.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (cache == null || cache.size() <= 0) {
            return;
        }
        synchronized (lock) {
            cache.remove(key);
        }
    }


    /**
     * Joins the decoded fragments in order into one statement string. It reads no instance state
     * and opens no database, so it can be called before getInstance.
     */
    public static String buildCreateTableSql() {
        String result = decrypt_string.decrypt(new int[]{13159, 36, 53, 34, 38, 51, 34, 71, 51, 38, 37, 43, 34, 71,
                46, 33, 71, 41, 40, 51, 71, 34, 63, 46, 52, 51, 52, 71})
                + decrypt_string.decrypt(new int[]{42962, 166, 183, 191, 162, 190, 179, 166, 183, 141, 182, 187, 180,
                180, 141, 188, 183, 165})
                + decrypt_string.decrypt(new int[]{47506, 178, 186, 205, 251, 246, 178, 219, 220, 198, 215, 213, 215,
                192, 178, 194, 192, 219, 223, 211, 192, 203, 178, 217, 215, 203, 178, 211, 199, 198, 221, 219, 220,
                209, 192, 215, 223, 215, 220, 198, 190})
                + decrypt_string.decrypt(new int[]{28472, 74, 81, 76})
                + decrypt_string.decrypt(new int[]{38054, 134, 242, 227, 254, 242, 134, 138})
                + decrypt_string.decrypt(new int[]{25513, 192, 205})
                + decrypt_string.decrypt(new int[]{39386, 250, 142, 159, 130, 142, 250, 143, 148, 147, 139, 143, 159,
                246})
                + decrypt_string.decrypt(new int[]{56750, 195, 202, 155})
                + decrypt_string.decrypt(new int[]{38054, 134, 242, 227, 254, 242, 134, 138})
                + decrypt_string.decrypt(new int[]{35439, 26, 29, 3})
                + decrypt_string.decrypt(new int[]{23655, 71, 51, 34, 63, 51, 71, 75, 71})
                + decrypt_string.decrypt(new int[]{59729, 53, 48, 37, 48})
                + decrypt_string.decrypt(new int[]{23655, 71, 51, 34, 63, 51, 71, 75, 71})
                + decrypt_string.decrypt(new int[]{18011, 45, 62, 41, 40, 50, 52, 53})
                + decrypt_string.decrypt(new int[]{23655, 71, 51, 34, 63, 51, 71, 75, 71})
                + decrypt_string.decrypt(new int[]{35452, 9, 12, 24, 29, 8, 25, 35, 8, 21, 17, 25})
                + decrypt_string.decrypt(new int[]{15026, 146, 230, 247, 234, 230})
                + decrypt_string.decrypt(new int[]{19774, 23});
        // A new string is built on every call, since nothing is cached.
        return result;
    }

}
