/*
 * Keeps cache entries keyed by a string and an int type, in memory and in the SQLite database from
 * DatabaseHelper. Reads check a per-type ConcurrentHashMap first and fall back to a one-row
 * database query, which then fills the map. Writes update the map at once and hand the database
 * work to a background executor, except deleteKeys, which deletes on the caller's thread. Only
 * types 0 and 1 have a memory map, so other types always go to the database. Every database
 * failure is caught, and a failed read returns null.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.thread.NamedThreadFactory;
import com.bytedance.sdk.component.executor.pool.BoundedThreadPool;
import com.common.decrypt_string;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class SqlCache {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile SqlCache instance;
    /**
     * Indexed by type. SparseArray.get returns null for any other type, and every method checks
     * for that.
     */
    private final SparseArray<Map<String, CacheEntry>> memoryMaps;
    private final DatabaseHelper openHelper;

    // Compiled once and reused by every insert on the executor thread
    private volatile SQLiteStatement insertStatement;
    /**
     * The arguments ask for no core thread, one maximum thread, a 60-second idle timeout and an
     * unbounded deque. Tasks queue here instead of running on the caller.
     */
    private final Executor executor = new BoundedThreadPool(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new NamedThreadFactory(5, decrypt_string.decrypt(new int[]{62417, 167, 184, 181, 180, 190, 142, 161, 163, 190, 169, 168, 142, 181, 179})));

    private SqlCache(Context context) {
        // The application context is kept so the singleton does not hold on to a short-lived
        // Context.
        this.openHelper = new DatabaseHelper(context.getApplicationContext());
        SparseArray<Map<String, CacheEntry>> sparseArray = new SparseArray<>(2);
        this.memoryMaps = sparseArray;
        sparseArray.put(0, new ConcurrentHashMap());
        sparseArray.put(1, new ConcurrentHashMap());
    }

    /**
     * Only the first caller's Context is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static SqlCache getInstance(Context context) {
        if (instance == null) {
            synchronized (SqlCache.class) {
                if (instance == null) {
                    instance = new SqlCache(context);
                }
            }
        }
        return instance;
    }

    public CacheEntry query(String key, int type) {
        Map<String, CacheEntry> map;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CacheEntry cacheEntry = null;
        try {
            // A hit here returns the very object that was stored, without touching the database.
            Map<String, CacheEntry> memoryMap = this.memoryMaps.get(type);
            if (memoryMap != null) {
                cacheEntry = memoryMap.get(key);
            }
            if (cacheEntry != null) {
                return cacheEntry;
            }
            try {
                SQLiteDatabase readableDatabase = this.openHelper.getReadableDatabase();
                String table = decrypt_string.decrypt(new int[]{514, 116, 107, 102, 103, 109, 93, 106, 118, 118, 114, 93, 106, 103, 99, 102, 103, 112, 93, 118});
                String selection = decrypt_string.decrypt(new int[]{52877, 230, 232, 244, 176, 178, 173, 204, 195, 201, 173, 235, 225, 236, 234, 176, 178});
                String[] selectionArgs = {key, String.valueOf(type)};
                String limit = decrypt_string.decrypt(new int[]{42801, 0});
                // The selection is bound to the key and the type as text arguments, with a decoded
                // limit string.
                Cursor cursor = readableDatabase.query(table, null, selection, selectionArgs, null, null, null, limit);
                if (cursor != null) {
                    // Only the first row is read. The entry is built from four named columns, and
                    // the type comes from the argument, not from the row.
                    if (cursor.getCount() > 0 && cursor.moveToNext()) {
                        cacheEntry = new CacheEntry(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{14016, 171, 165, 185}))), cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{60943, 98, 102, 98, 106}))), cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{55203, 192, 204, 205, 215, 198, 205, 215, 239, 198, 205, 196, 215, 203}))), type, cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{47660, 73, 84, 88, 94, 77}))));
                    }
                    cursor.close();
                }
                // Fills the memory map, so the next query for the same key and type (0 or 1)
                // returns from memory.
                if (cacheEntry != null && (map = this.memoryMaps.get(type)) != null) {
                    map.put(key, cacheEntry);
                }
                return cacheEntry;
            } catch (Throwable unused) {
                // An empty result, a missing column or any database error all give null, so
                // callers cannot tell a miss from a failure.
                return null;
            }
        } catch (Throwable unused2) {
            return null;
        }
    }

    public void insert(final CacheEntry cacheEntry) {
        if (cacheEntry != null) {
            // The memory map is updated before the database write is queued. A query right after
            // insert finds the entry for types 0 and 1 even if the write has not run or later
            // fails.
            final Map<String, CacheEntry> map = this.memoryMaps.get(cacheEntry.type);
            if (map != null) {
                map.put(cacheEntry.key, cacheEntry);
            }
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The compiled statement is created lazily on the first insert and then
                        // reused. Its bindings are cleared each time so that no values carry over
                        // between entries.
                        if (SqlCache.this.insertStatement != null) {
                            SqlCache.this.insertStatement.clearBindings();
                        } else {
                            SqlCache.this.insertStatement = SqlCache.this.openHelper.getWritableDatabase().compileStatement(decrypt_string.decrypt(new int[]{20578, 43, 44, 49, 39, 48, 54, 66, 43, 44, 54, 45, 66, 20, 11, 6, 7, 13, 61, 10, 22, 22, 18, 61, 10, 7, 3, 6, 7, 16, 61, 22, 66, 74, 9, 7, 27, 78, 15, 11, 15, 7, 78, 1, 13, 12, 22, 7, 12, 22, 46, 7, 12, 5, 22, 10, 78, 4, 14, 3, 5, 78, 7, 26, 22, 16, 3, 75, 66, 52, 35, 46, 55, 39, 49, 74, 93, 78, 93, 78, 93, 78, 93, 78, 93, 75}));
                        }
                        // Binds in the order key, value, size, type, extra, matching the five
                        // parameters in the compiled statement. Reordering these calls would store
                        // the fields in the wrong columns.
                        SqlCache.this.insertStatement.bindString(1, cacheEntry.key);
                        SqlCache.this.insertStatement.bindString(2, cacheEntry.value);
                        SqlCache.this.insertStatement.bindLong(3, cacheEntry.size);
                        SqlCache.this.insertStatement.bindLong(4, cacheEntry.type);
                        SqlCache.this.insertStatement.bindString(5, cacheEntry.extra);
                        SqlCache.this.insertStatement.executeInsert();
                    } catch (Throwable unused) {
                    }
                }
            });
        }
    }

    public void delete(final String key, final int type) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The entry disappears from memory at once. The database row is removed later on the
        // executor, so a query for types 0 and 1 already misses, while other types may still find
        // the row until the task runs.
        final Map<String, CacheEntry> map = this.memoryMaps.get(type);
        if (map != null) {
            map.remove(key);
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SqlCache.this.openHelper.getWritableDatabase().delete(decrypt_string.decrypt(new int[]{57747, 229, 250, 247, 246, 252, 204, 251, 231, 231, 227, 204, 251, 246, 242, 247, 246, 225, 204, 231}), decrypt_string.decrypt(new int[]{9313, 10, 4, 24, 92, 94, 65, 32, 47, 37, 65, 7, 13, 0, 6, 92, 94}), new String[]{key, String.valueOf(type)});
                } catch (Throwable unused) {
                }
            }
        });
    }

    /**
     * Unlike delete and clearType, this runs the database delete on the caller's thread.
     */
    public void deleteKeys(Collection<String> keys, int type) {
        if (keys == null) {
            return;
        }
        if (keys.isEmpty()) {
            return;
        }
        int index = 0;
        // There is one slot per key plus one for the type. For example, keys {a, b} with type 1
        // give size 3 and args [a, b, "1"].
        int size = keys.size() + 1;
        String[] args = new String[size];
        Map<String, CacheEntry> map = this.memoryMaps.get(type);
        for (String key : keys) {
            if (map != null) {
                map.remove(key);
            }
            args[index] = key;
            index++;
        }
        args[index] = String.valueOf(type);
        try {
            // The where clause is built from decoded pieces around placeholders(size), and args
            // are bound in key order with the type last. Any error is swallowed after the memory
            // entries have already been removed.
            this.openHelper.getWritableDatabase().delete(decrypt_string.decrypt(new int[]{51110, 208, 207, 194, 195, 201, 249, 206, 210, 210, 214, 249, 206, 195, 199, 194, 195, 212, 249, 210}), new StringBuilder().append(decrypt_string.decrypt(new int[]{48158, 117, 123, 103, 62, 87, 80, 54})).append(placeholders(size)).append(decrypt_string.decrypt(new int[]{55268, 205, 196, 165, 170, 160, 196})).append(decrypt_string.decrypt(new int[]{39491, 37, 47, 34, 36})).append(decrypt_string.decrypt(new int[]{684, 145, 147})).toString(), args);
        } catch (Throwable unused) {
        }
    }

    /**
     * Builds one decoded piece, followed by i - 1 copies of a second piece. For example, i = 3
     * gives the first piece plus two copies. Any i of 0 or less returns a separate fixed decoded
     * value.
     */
    private String placeholders(int i) {
        if (i <= 0) {
            return decrypt_string.decrypt(new int[]{56031});
        }
        // Reserves 2 * i characters up front.
        StringBuilder sb = new StringBuilder(i << 1);
        sb.append(decrypt_string.decrypt(new int[]{14232, 167}));
        for (int i2 = 1; i2 < i; i2++) {
            sb.append(decrypt_string.decrypt(new int[]{65083, 23, 4}));
        }
        return sb.toString();
    }

    /**
     * Empties the memory map for the type at once, then queues a delete of all that type's
     * database rows on the executor. Inserts queued before this call run first, so they are
     * removed too.
     */
    public void clearType(final int type) {
        Map<String, CacheEntry> map = this.memoryMaps.get(type);
        if (map != null) {
            map.clear();
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SqlCache.this.openHelper.getWritableDatabase().delete(decrypt_string.decrypt(new int[]{33508, 146, 141, 128, 129, 139, 187, 140, 144, 144, 148, 187, 140, 129, 133, 128, 129, 150, 187, 144}), decrypt_string.decrypt(new int[]{3107, 69, 79, 66, 68, 30, 28}), new String[]{String.valueOf(type)});
                } catch (Throwable unused) {
                }
            }
        });
    }
}
