/*
 * Static front for SqliteManager's operations object. Each method rejects an empty uri up front,
 * and insert and update also reject a null values argument. It then gets the manager from
 * SqliteManager.getInstance for the context and forwards the call with the CacheConfig passed
 * through. Any Throwable is caught and logged through StatsLogger with that same config, so
 * callers see no exception and get a neutral result instead: nothing for insert, 0 for delete and
 * update, null for query, and a message string for deleteByUri.
 */
package com.bytedance.sdk.component.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.List;

public class SqlStore {
    /**
     * Inserts one row. A null map or empty uri returns quietly, and a failure is only logged, so
     * the caller cannot tell whether the row was written.
     */
    public static void insert(Context context, String uri, ContentValues map, CacheConfig callback) {
        if (map == null || TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            SqliteManager manager = SqliteManager.getInstance(context);
            manager.getOperations().insert(callback, uri, null, map);
        } catch (Throwable e) {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{10135, 254, 249, 228, 242, 229, 227, 183, 254, 240, 249, 248, 229, 242}), callback);
        }
    }

    /**
     * Batch form taking CacheEntry objects, with the same guards and quiet failure. Only a null
     * list is rejected, so an empty list still reaches the operations layer.
     */
    public static void insert(Context context, String uri, List<CacheEntry> map, CacheConfig callback) {
        if (map == null || TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            SqliteManager manager = SqliteManager.getInstance(context);
            manager.getOperations().insert(callback, uri, null, map);
        } catch (Throwable e) {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{49814, 255, 248, 229, 243, 228, 226, 182, 255, 241, 248, 249, 228, 243}), callback);
        }
    }

    public static int delete(Context context, String uri, String expression, String[] where, CacheConfig callback) {
        if (TextUtils.isEmpty(uri)) {
            return 0;
        }
        // ret stays 0 when the operation throws, so a return of 0 means either nothing matched or
        // the delete failed. A debug line is logged before every attempt.
        int ret = 0;
        try {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{6091, 143, 137, 134, 190, 167, 191, 162, 158, 191, 162, 167, 184, 235, 235, 175, 174, 167, 174, 191, 174, 235, 184, 191, 170, 185, 191}), callback);
            SqliteManager manager = SqliteManager.getInstance(context);
            ret = manager.getOperations().delete(callback, uri, expression, where);
        } catch (Throwable e) {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{3005, 217, 216, 209, 216, 201, 216, 157, 212, 218, 211, 210, 207, 216}), callback);
        }
        return ret;
    }

    public static int update(
            Context context,
            String uri,
            ContentValues map,
            String selection,
            String[] selectionArgs,
            CacheConfig callback) {
        // Returns the count reported by the operations layer, or 0 when map is null, uri is empty
        // or the call throws. As with delete, 0 does not separate failure from no match.
        if (map == null || TextUtils.isEmpty(uri)) {
            return 0;
        }
        try {
            SqliteManager manager = SqliteManager.getInstance(context);
            return manager.getOperations().update(callback, uri, map, selection, selectionArgs);
        } catch (Throwable e) {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{14907, 78, 75, 95, 90, 79, 94, 27, 82, 92, 85, 84, 73, 94}), callback);
        }
        return 0;
    }

    /**
     * Returns the cursor from the operations layer, which the caller then owns and should close.
     * null means the uri was empty or the query threw.
     */
    public static Cursor query(Context context, String uri, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String order, CacheConfig callback) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            SqliteManager manager = SqliteManager.getInstance(context);
            // groupBy and having are forwarded as given.
            return manager.getOperations().query(callback, uri, columns, selection, selectionArgs, groupBy, having, order);
        } catch (Throwable e) {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{17593, 200, 204, 220, 203, 192, 153, 208, 222, 215, 214, 203, 220}), callback);
        }
        return null;
    }

    /**
     * The uri argument is URL-decoded with Uri.decode and run through execSQL as a statement. The
     * result is always one of three encoded strings: one for an empty uri, one for success, or a
     * failure prefix plus the exception message.
     */
    public static String deleteByUri(Context context, String uri, CacheConfig callback) {
        if (TextUtils.isEmpty(uri)) {
            return decrypt_string.decrypt(new int[]{983, 164, 166, 187, 247, 190, 164, 247, 185, 162, 187, 187});
        }
        String msg = "";
        try {
            SqliteManager manager = SqliteManager.getInstance(context);
            manager.getOperations().execSQL(callback, Uri.decode(uri));
        } catch (Throwable e) {
            StatsLogger.logDebug(decrypt_string.decrypt(new int[]{61734, 67, 94, 67, 69, 117, 119, 106, 6, 79, 65, 72, 73, 84, 67}), callback);
            msg = decrypt_string.decrypt(new int[]{39996, 89, 68, 89, 95, 28, 79, 77, 80, 28, 89, 68, 95, 89, 76, 72, 85, 83, 82, 6}) + e.getMessage();
        }
        // msg is only non-empty after the catch, so failure text wins over the success string. A
        // null exception message still becomes the text "null" after concatenation, so the check
        // holds.
        if (msg.length() != 0) {
            return msg;
        }
        return decrypt_string.decrypt(new int[]{17308, 249, 228, 249, 255, 207, 237, 240, 188, 243, 247});
    }
}
