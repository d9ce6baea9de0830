/*
 * Persists APK download tasks in a single SQLite table through a process-wide singleton helper,
 * turning each task into ContentValues on write and rebuilding it from a cursor row on read.
 * Callers insert a task once, which stamps the new row id onto it as its code; later saves and
 * deletes find the row by that code. Every public operation opens the database through the
 * overridden getters and releases it in a finally block via closeResources. A reference count
 * shared by those methods keeps one connection open while any operation is in flight and closes it
 * when the last one finishes.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.db.CustomPathContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

class ApkDownloadDbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed helper.
     */
    private static volatile ApkDownloadDbHelper instance = null;

    /**
     * One handle shared by all concurrent operations; it is replaced only when the reference count
     * goes from zero to one.
     */
    private static SQLiteDatabase sharedDatabase;
    /**
     * Number of operations currently holding sharedDatabase; incremented by the two getters and
     * decremented by closeResources, which closes the handle when it returns to zero.
     */
    private AtomicInteger refCount = new AtomicInteger();

    /**
     * Double-checked locking: the unsynchronized check keeps later calls cheap, and the second
     * check inside the lock stops two threads that both saw null from building two helpers.
     */
    static ApkDownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ApkDownloadDbHelper.class) {
                if (instance == null) {
                    instance = new ApkDownloadDbHelper(context);
                }
            }
        }
        return instance;
    }

    private ApkDownloadDbHelper(Context context) {
        // The context is wrapped in CustomPathContext before reaching SQLiteOpenHelper, with a
        // fixed database name, the default cursor factory and schema version 10, which onUpgrade
        // checks for.
        super(new CustomPathContext(context), decrypt_string.decrypt(new int[]{33997, 138, 137, 153, 158, 137, 134, 227, 169, 175}), null, 10);
    }

    /**
     * Builds the row for both insert and update. A value is put under its column even when null,
     * so an update writes nulls over stored data, except for the two conditional columns below.
     */
    private ContentValues toContentValues(ApkDownloadTask apkTask, boolean includeCreateTime) {
        ContentValues values = new ContentValues();
        String appId = apkTask.getAppId();
        values.put(decrypt_string.decrypt(new int[]{55186, 230, 243, 224, 245, 247, 230, 205, 251, 246}), appId);
        String title = apkTask.getTitle();
        values.put(decrypt_string.decrypt(new int[]{36675, 32, 47, 42, 32, 40, 28, 42, 39}), title);
        String channel = apkTask.getChannel();
        values.put(decrypt_string.decrypt(new int[]{36541, 200, 207, 209}), channel);
        String extra = apkTask.getExtra();
        values.put(decrypt_string.decrypt(new int[]{25925, 43, 36, 40, 32}), extra);
        String posId = apkTask.getPosId();
        values.put(decrypt_string.decrypt(new int[]{65416, 248, 227, 239}), posId);
        String advMd5 = apkTask.getApkMd5();
        values.put(decrypt_string.decrypt(new int[]{64429, 196, 206, 194, 195}), advMd5);
        Long creatTime = apkTask.getCreateTime();
        values.put(decrypt_string.decrypt(new int[]{39670, 149, 132, 147, 151, 130, 147, 169, 130, 159, 155, 147}), creatTime);
        Boolean hasFinished = apkTask.isFinished();
        values.put(decrypt_string.decrypt(new int[]{22571, 66, 88, 116, 89, 78, 95, 94, 89, 69, 78, 79}), hasFinished);
        String savePath = apkTask.getSavePath();
        values.put(decrypt_string.decrypt(new int[]{61150, 170, 183, 170, 178, 187}), savePath);
        String reportUrl = apkTask.getReportUrl();
        values.put(decrypt_string.decrypt(new int[]{18333, 249, 248, 238, 254, 239, 244, 237, 233, 244, 242, 243}), reportUrl);
        Integer downloadType = apkTask.getType();
        values.put(decrypt_string.decrypt(new int[]{44970, 196, 207, 222, 221, 197, 216, 193}), downloadType);

        Integer status = apkTask.getStatus();
        values.put(decrypt_string.decrypt(new int[]{718, 189, 186, 175, 186, 187, 189}), status);

        String appLogoUrl = apkTask.getString(decrypt_string.decrypt(new int[]{48325, 163, 164, 172, 169, 151, 160, 164, 182, 170, 171}));
        values.put(decrypt_string.decrypt(new int[]{21767, 97, 102, 110, 107, 88, 117, 98, 102, 116, 104, 105}), appLogoUrl);

        String descriptionUrl = apkTask.getString(decrypt_string.decrypt(new int[]{37016, 244, 249, 237, 246, 251, 240, 200, 249, 234, 249, 245}));
        // A null value is swapped for a fixed string before it is stored, so this column never
        // gets null from this method.
        if (descriptionUrl == null) {
            descriptionUrl = decrypt_string.decrypt(new int[]{40770});
        }
        values.put(decrypt_string.decrypt(new int[]{19886, 194, 207, 219, 192, 205, 198, 241, 222, 207, 220, 207, 195}), descriptionUrl);
        String packageName = apkTask.getPackageName();
        values.put(decrypt_string.decrypt(new int[]{51452, 157, 152, 163, 149, 152}), packageName);

        Integer versionCode = apkTask.getVersionCode();
        values.put(decrypt_string.decrypt(new int[]{23768, 185, 188, 135, 172, 161, 168, 189}), versionCode);

        String downloadUrl = apkTask.getDownloadUrl();
        values.put(decrypt_string.decrypt(new int[]{21287, 87, 72, 84, 120, 78, 67}), downloadUrl);

        String appName = apkTask.getAppName();
        values.put(decrypt_string.decrypt(new int[]{27656, 124, 122, 105, 107, 109, 87, 97, 108}), appName);

        // This column is set to 0 on every insert and on every update, so any value stored there
        // earlier is reset whenever a task is saved.
        values.put(decrypt_string.decrypt(new int[]{10455, 179, 178, 187, 182, 174, 136, 179, 184, 160, 185, 187, 184, 182, 179}), 0);

        Integer  sdkVersion = apkTask.getInt(decrypt_string.decrypt(new int[]{55274, 135, 139, 132, 159, 139, 134, 186, 139, 159, 153, 143}));
        values.put(decrypt_string.decrypt(new int[]{19887, 194, 206, 193, 218, 206, 195, 240, 223, 206, 218, 220, 202, 203}), sdkVersion);

        // getLong on the task's extras; the check below treats values of zero or less as absent.
        long downloadId = apkTask.getLong(decrypt_string.decrypt(new int[]{11936, 212, 207, 212, 193, 204, 243, 201, 218, 197}));

        // On insert (flag true) the value is always written, even 0. On update (flag false) it is
        // written only when positive, so saving a task that lacks it leaves the stored value as
        // is. For example, an update with downloadId 0 omits the column, while one with 42
        // overwrites it.
        if (includeCreateTime || downloadId > 0) {
            values.put(decrypt_string.decrypt(new int[]{59048, 220, 199, 220, 201, 196, 247, 219, 193, 210, 205}), downloadId);
        }

        // Left out when empty so that an update from a task without JSON text keeps the stored
        // text.
        if (!TextUtils.isEmpty(apkTask.getJsonText())) {
            String jsonText = apkTask.getJsonText();
            values.put(decrypt_string.decrypt(new int[]{6011, 15, 9, 26, 24, 30, 9}), jsonText);
        }

        // The int is read from the task's extras and stored under a column key built from the same
        // encoded input.
        int code = apkTask.getInt(decrypt_string.decrypt(new int[]{47189, 37, 39, 58, 50, 39, 48, 38, 38}));
        values.put(decrypt_string.decrypt(new int[]{47189, 37, 39, 58, 50, 39, 48, 38, 38}), code);

        return values;
    }

    /**
     * Returns the new row id cast to int, or -1 when SQLite rejects the row or any throwable is
     * caught. Only a positive id is copied into the task's code, which saveOrUpdate and delete
     * then use to find this row.
     */
    public int insert(ApkDownloadTask apkTask) {
        long code = -1L;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            code = db.insert(decrypt_string.decrypt(new int[]{6877, 169, 188, 174, 182, 174}), null, toContentValues(apkTask, true));
            if (code > 0) {
                apkTask.setCode((int) code);
            }
            Logger.debug(decrypt_string.decrypt(new int[]{3329, 85, 68, 82, 85, 94, 69, 67, 59, 111, 100, 118, 33, 117, 96, 114, 106, 72, 69, 60}) + code, new Object[0]);
        } catch (Throwable t) {
            Logger.error(decrypt_string.decrypt(new int[]{46535, 134, 163, 163, 231, 137, 162, 176, 231, 147, 166, 180, 172, 231, 130, 181, 181, 168, 181}));
        } finally {
            // Runs on success and failure alike; db stays null if the getter threw, and then the
            // count is not decremented again, because the getter already undid its own increment.
            closeResources(db, null);
        }
        return (int) code;
    }

    /**
     * Sets one int column to value on rows matching a where clause whose single argument is key.
     * Returns the number of rows changed, or 0 on any error.
     */
    public int updateIntColumn(String key, int value) {
        int result = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(decrypt_string.decrypt(new int[]{30244, 87, 80, 69, 80, 81, 87}), value);
            result = db.update(decrypt_string.decrypt(new int[]{32353, 21, 0, 18, 10, 18}),
                    values, decrypt_string.decrypt(new int[]{43553, 81, 74, 70, 28, 30}),
                    new String[] {key});
        } catch (Throwable t) {
            Logger.error(decrypt_string.decrypt(new int[]{43592, 29, 56, 44, 41, 60, 45, 104, 28, 41, 59, 35, 104, 13, 58, 58, 39, 58}), t);
        } finally {
            closeResources(db, null);
        }
        return result;
    }


    /**
     * A task with a positive code is updated in place and the result is the number of rows
     * changed. A task without a code is inserted only when its status is 1, and the result is then
     * the new row id. Any other status does nothing and returns 0.
     */
    public int saveOrUpdate(ApkDownloadTask apkTask) {
        int code = apkTask.getCode();
        int result = 0;
        if (code > 0) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                // The where clause takes the task code as its one argument; toContentValues gets
                // false so the conditional long column is not reset to 0.
                result = db.update(decrypt_string.decrypt(new int[]{41102, 250, 239, 253, 229, 253}),
                        toContentValues(apkTask, false),
                        decrypt_string.decrypt(new int[]{24750, 199, 202, 147, 145}),
                        new String[] {String.valueOf(code)});
            } catch (Throwable t) {
                Logger.error(decrypt_string.decrypt(new int[]{41481, 92, 121, 109, 104, 125, 108, 41, 93, 104, 122, 98, 41, 76, 123, 123, 102, 123}), t);
            } finally {
                closeResources(db, null);
            }
        } else if (apkTask.getStatus() == 1) {
            // insert opens and closes its own database reference, so no handle is held at this
            // point.
            result = insert(apkTask);
        }
        return result;
    }


    /**
     * findById and findByTaskId run the same query and differ only in the column string appended
     * to its end.
     */
    public ApkDownloadTask findById(int taskId) {
        return queryTask(taskId, decrypt_string.decrypt(new int[]{13752, 144, 140, 145}));
    }

    public ApkDownloadTask findByTaskId(int taskId) {
        return queryTask(taskId, decrypt_string.decrypt(new int[]{45329, 57, 34, 35, 61, 32, 39, 56}));
    }

    public ApkDownloadTask findByDownloadId(int downloadId) {
        // The id is combined with a fixed suffix into a string, which is then bound as the query
        // argument rather than placed into the SQL text.
        String where = downloadId + decrypt_string.decrypt(new int[]{64049});
        return queryTaskByColumn(decrypt_string.decrypt(new int[]{46987, 226, 239}), where);
    }

    /**
     * The key is bound as a query argument and never concatenated into the SQL.
     */
    public ApkDownloadTask findByKey(String skey) {
        return queryTaskByColumn(decrypt_string.decrypt(new int[]{2901, 37, 62, 50}), skey);
    }

    /**
     * Each of the four list finders passes a different fixed condition suffix to queryTasks and
     * returns an empty list when nothing matches.
     */
    public List<ApkDownloadTask> findAllTasks() {
        return queryTasks(decrypt_string.decrypt(new int[]{5398, 62, 46, 58, 39, 63}));
    }

    public List<ApkDownloadTask> findAllRecords() {
        return queryTasks(decrypt_string.decrypt(new int[]{9006, 6, 26, 7}));
    }

    public List<ApkDownloadTask> findAllPending() {
        return queryTasks(decrypt_string.decrypt(new int[]{6157, 37, 57, 33, 62, 63, 33, 60, 59, 36}));
    }

    public List<ApkDownloadTask> findAllFinished() {
        return queryTasks(decrypt_string.decrypt(new int[]{13537, 201, 217, 200}));
    }


    /**
     * The column string is appended after the fixed query text and the id is bound as its only
     * argument. Only the first matching row is read. Null is returned when there are no rows or
     * when an error is logged.
     */
    private ApkDownloadTask queryTask(int taskId, String taskIdColumn) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(decrypt_string.decrypt(new int[]{1351, 52, 34, 43, 34, 36, 51, 103, 109, 103, 33, 53, 40, 42, 103, 51, 38, 52, 44, 52, 103, 48, 47, 34, 53, 34, 103, 46, 35, 103, 122, 120, 103, 38, 41, 35, 103, 52, 51, 38, 51, 50, 52, 103, 46, 41, 103}) + taskIdColumn, new String[] {String.valueOf(taskId)});
            if (hasRows(cursor)) {
                // Returning from inside the try still runs the finally block, so the cursor and
                // the database reference are released before the caller gets the task.
                return readTask(cursor);
            }
        } catch (Throwable t) {
            Logger.error(decrypt_string.decrypt(new int[]{62129, 246, 212, 197, 145, 214, 212, 197, 229, 208, 194, 218, 243, 200, 229, 208, 195, 214, 212, 197, 228, 195, 221, 240, 226, 197, 208, 197, 196, 194, 145, 244, 195, 195, 222, 195}), t);
        } finally {
            closeResources(db, cursor);
        }
        return null;
    }

    /**
     * The column name is placed into the SQL text between two fixed pieces, so it must be a
     * trusted constant; the value goes through selection arguments. Only the first row is used.
     */
    private ApkDownloadTask queryTaskByColumn(String column, String value) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(decrypt_string.decrypt(new int[]{53267, 96, 118, 127, 118, 112, 103, 51, 57, 51, 117, 97, 124, 126, 51, 103, 114, 96, 120, 96, 51, 100, 123, 118, 97, 118, 51}) + column + decrypt_string.decrypt(new int[]{18519, 106, 104}), new String[] {value});
            if (hasRows(cursor)) {
                return readTask(cursor);
            }
        } catch (Throwable t) {
            Logger.error(decrypt_string.decrypt(new int[]{48898, 69, 103, 118, 34, 86, 99, 113, 105, 64, 123, 65, 109, 110, 119, 111, 108, 34}) + column + decrypt_string.decrypt(new int[]{44538, 218, 191, 136, 136, 149, 136}), t);
        } finally {
            closeResources(db, cursor);
        }
        return null;
    }

    /**
     * The condition is appended to the fixed query with no bound arguments. Rows are collected in
     * cursor order; on error the rows read so far are returned.
     */
    private List<ApkDownloadTask> queryTasks(String condition) {
        List<ApkDownloadTask> tasks = new ArrayList<ApkDownloadTask>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery(decrypt_string.decrypt(new int[]{13556, 135, 145, 152, 145, 151, 128, 212, 222, 212, 146, 134, 155, 153, 212, 128, 149, 135, 159, 135, 212, 131, 156, 145, 134, 145, 212, 135, 128, 149, 128, 129, 135, 212, 157, 154, 212}) + condition, null);
            // Each readTask call moves the cursor one row forward, so this loop ends when the
            // cursor sits on the last row. With 2 rows the position goes -1, 0, 1, and the loop
            // stops after two tasks.
            while (hasRows(cursor)) {
                tasks.add(readTask(cursor));
            }
        } catch (Throwable t) {
            Logger.error(decrypt_string.decrypt(new int[]{63434, 141, 175, 190, 234, 173, 175, 190, 158, 171, 185, 161, 185, 136, 179, 153, 190, 171, 190, 191, 185, 234, 143, 184, 184, 165, 184}), t);
        } finally {
            closeResources(db, cursor);
        }

        return tasks;
    }

    /**
     * True while at least one row remains after the current position. A fresh cursor sits before
     * the first row, where isLast is false. An empty cursor fails the count test.
     */
    private boolean hasRows(Cursor cursor) {
        return cursor.getCount() > 0 && !cursor.isLast();
    }

    /**
     * Moves to the next row and builds a task from it, or returns null when no row is left. The
     * cursor must already be positioned by the caller, as hasRows expects.
     */
    private ApkDownloadTask readTask(Cursor cursor) {
        String flagKey = decrypt_string.decrypt(new int[]{31523, 66, 86, 87, 76, 106, 77, 80, 87, 66, 79, 79});
        ApkDownloadTask downloadTask = null;
        if (cursor.moveToNext()) {
            String appId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{10982, 146, 135, 148, 129, 131, 146, 185, 143, 130})));
            String posId = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{13812, 151, 152, 157, 151, 159, 171, 157, 144})));
            String channel = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{50064, 249, 243, 255, 254})));
            String title = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{4892, 105, 110, 112})));
            String extra = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{28151, 153, 150, 154, 146})));
            String apkMd5 = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36044, 188, 167, 171})));
            long createTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{64732, 191, 174, 185, 189, 168, 185, 131, 168, 181, 177, 185})));
            int finished = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{32511, 150, 140, 160, 141, 154, 139, 138, 141, 145, 154, 155})));
            String savePath = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{33767, 147, 142, 147, 139, 130})));
            String reportUrl = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{48274, 246, 247, 225, 241, 224, 251, 226, 230, 251, 253, 252})));
            // The version comes from the running plugin, not from the stored row, so tasks read
            // back always carry the current version.
            int sdkVersion = PluginManager.getInstance().getVersionInfo().getVersion();
            int versionCode = cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{58058, 185, 190, 171, 190, 191, 185})));

            downloadTask = new ApkDownloadTask(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{23318, 119, 114, 73, 127, 114}))),
                    cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{59915, 106, 111, 84, 127, 114, 123, 110}))),
                    cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{42078, 46, 49, 45, 1, 55, 58}))),
                    cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{51283, 39, 33, 50, 48, 54, 12, 58, 55}))),
                    appId,
                    posId,
                    channel,
                    title,
                    extra,
                    apkMd5,
                    new Bundle(),
                    sdkVersion,
                    createTime,
                    versionCode,
                    savePath,
                    reportUrl);
            // The code is restored from a column so that later saveOrUpdate and delete calls on
            // this task find the same row.
            downloadTask.setJsonText(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{35962, 14, 8, 27, 25, 31, 8}))));
            downloadTask.setCode(cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{40529, 56, 53}))));
            // This replaces the save path passed to the constructor with the value from a
            // different column.
            downloadTask.setSavePath(cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{40063, 25, 30, 22, 19, 32, 13, 26, 30, 12, 16, 17}))));
            long downloadTime = cursor.getLong(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{32270, 122, 97, 122, 111, 98, 81, 125, 103, 116, 107})));
            // The long value goes back into the task's extras under the same key toContentValues
            // reads it from, so a save after a load writes it back unchanged.
            downloadTask.putLong(decrypt_string.decrypt(new int[]{15898, 110, 117, 110, 123, 118, 73, 115, 96, 127}), downloadTime);
            downloadTask.putInt(decrypt_string.decrypt(new int[]{14781, 205, 207, 210, 218, 207, 216, 206, 206}), cursor.getInt(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{14781, 205, 207, 210, 218, 207, 216, 206, 206}))));

            // Stored as an integer, with any nonzero value read as finished.
            downloadTask.setFinished(finished != 0);

            String extraInfo = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{57195, 7, 10, 30, 5, 8, 3, 52, 27, 10, 25, 10, 6})));
            try {
                // Empty or null text is skipped without parsing. When the text holds an object, it
                // is passed to logResult and one boolean flag is copied from it, defaulting to
                // true when the key is absent.
                JSONObject jsonObject = TextUtils.isEmpty(extraInfo) ? null : new JSONObject(extraInfo);
                if (jsonObject != null) {
                    downloadTask.logResult(jsonObject);
                    downloadTask.putBoolean(flagKey, jsonObject.optBoolean(flagKey, true));
                }
            } catch (JSONException e) {
                // A parse failure is only logged; the task is still returned without the flag.
                Logger.error(decrypt_string.decrypt(new int[]{35776, 144, 161, 178, 179, 165, 224, 148, 161, 179, 171, 224, 140, 161, 181, 174, 163, 168, 144, 161, 178, 161, 173, 224, 133, 178, 178, 175, 178}), e);
            }
        }
        return downloadTask;
    }

    /**
     * Deletes rows whose match column equals the task code and returns the number removed. Errors
     * are swallowed and give 0, the same as a task with no row.
     */
    public int delete(ApkDownloadTask apkTask) {
        SQLiteDatabase db = null;
        int deleteCount = 0;
        try {
            db = getWritableDatabase();
            deleteCount = db.delete(decrypt_string.decrypt(new int[]{43744, 148, 129, 147, 139, 147}), decrypt_string.decrypt(new int[]{20860, 21, 24, 65, 67}), new String[] {String.valueOf(apkTask.getCode())});
        } catch (Throwable t) {
        } finally {
            closeResources(db, null);
        }
        return deleteCount;
    }

    /**
     * Uses the same lock as the two getters, so a close cannot interleave with another thread
     * reopening the shared handle. The cursor is closed before the database it came from.
     */
    private void closeResources(SQLiteDatabase database, Cursor cursor) {
        synchronized (this) {
            if (cursor != null) {
                cursor.close();
            }

            // Only the caller that brings the count to zero closes the handle; callers that never
            // got a database pass null and leave the count alone.
            if (database != null && refCount.decrementAndGet() == 0) {
                database.close();
            }
        }
    }

    /**
     * The first concurrent caller opens the handle and later callers reuse it, so whichever getter
     * runs first decides the handle returned until the count falls to zero.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        synchronized (this) {
            if (refCount.incrementAndGet() == 1) {
                try {
                    sharedDatabase = super.getReadableDatabase();
                } catch (RuntimeException e) {
                    // Undoes the increment so that a failed open does not leave the count stuck
                    // above zero, which would stop every later open.
                    refCount.decrementAndGet();
                    throw e;
                }
            }
            return sharedDatabase;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            // Same counting as getReadableDatabase. On a failed open the increment is undone and
            // the exception is rethrown to the caller's catch.
            if (refCount.incrementAndGet() == 1) {
                try {
                    sharedDatabase = super.getWritableDatabase();
                } catch (RuntimeException e) {
                    refCount.decrementAndGet();
                    throw e;
                }
            }
            return sharedDatabase;
        }
    }


    /**
     * Runs one creation statement when the database file is new; onUpgrade also calls it after its
     * own statement.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(decrypt_string.decrypt(new int[]{18380, 175, 190, 169, 173, 184, 169, 236, 184, 173, 174, 160,
                169, 236, 184, 173, 191, 167, 191, 228, 165, 168, 236, 165, 162, 184, 169, 171, 169, 190, 236, 188, 190,
                165, 161, 173, 190, 181, 236, 167, 169, 181, 236, 173, 185, 184, 163, 165, 162, 175, 190, 169, 161, 169,
                162, 184, 224, 173, 168, 147, 165, 168, 236, 184, 169, 180, 184, 236, 162, 163, 184, 236, 162, 185, 160,
                160, 224, 173, 168, 147, 184, 181, 188, 169, 236, 165, 162, 184, 169, 171, 169, 190, 224, 188, 163, 191,
                147, 165, 168, 236, 184, 169, 180, 184, 236, 162, 163, 184, 236, 162, 185, 160, 160, 224, 184, 190, 173,
                175, 169, 147, 165, 168, 236, 184, 169, 180, 184, 224, 184, 173, 190, 171, 169, 184, 147, 165, 168, 236,
                184, 169, 180, 184, 236, 162, 163, 184, 236, 162, 185, 160, 160, 224, 175, 160, 165, 175, 167, 147, 165,
                168, 236, 184, 169, 180, 184, 236, 162, 163, 184, 236, 162, 185, 160, 160, 224, 185, 190, 160, 236, 184,
                169, 180, 184, 236, 162, 163, 184, 236, 162, 185, 160, 160, 236, 185, 162, 165, 189, 185, 169, 224, 162,
                173, 161, 169, 236, 184, 169, 180, 184, 236, 162, 163, 184, 236, 162, 185, 160, 160, 224, 188, 167, 171,
                236, 184, 169, 180, 184, 236, 162, 163, 184, 236, 162, 185, 160, 160, 224, 184, 190, 173, 175, 169, 190,
                236, 184, 169, 180, 184, 224, 165, 175, 163, 162, 236, 184, 169, 180, 184, 236, 162, 163, 184, 236, 162,
                185, 160, 160, 224, 175, 190, 169, 173, 184, 169, 147, 184, 165, 161, 169, 236, 165, 162, 184, 169, 171,
                169, 190, 236, 162, 163, 184, 236, 162, 185, 160, 160, 224, 165, 191, 147, 190, 169, 184, 185, 190, 162,
                169, 168, 236, 165, 162, 184, 169, 171, 169, 190, 224, 184, 165, 184, 160, 169, 236, 184, 169, 180, 184,
                224, 168, 169, 191, 175, 190, 165, 188, 184, 165, 163, 162, 236, 184, 169, 180, 184, 224, 162, 169, 184,
                187, 163, 190, 167, 236, 165, 162, 184, 169, 171, 169, 190, 236, 162, 163, 184, 236, 162, 185, 160, 160,
                224, 191, 184, 173, 184, 185, 191, 236, 165, 162, 184, 169, 171, 169, 190, 236, 162, 163, 184, 236, 162,
                185, 160, 160, 224, 170, 173, 165, 160, 147, 190, 169, 173, 191, 163, 162, 236, 184, 169, 180, 184, 224,
                160, 173, 185, 162, 175, 164, 147, 188, 173, 190, 173, 161, 236, 184, 169, 180, 184, 224, 168, 169, 160,
                173, 181, 147, 168, 163, 187, 162, 160, 163, 173, 168, 236, 165, 162, 184, 169, 171, 169, 190, 236, 162,
                163, 184, 236, 162, 185, 160, 160, 224, 161, 173, 162, 185, 173, 160, 147, 188, 173, 185, 191, 169, 168,
                236, 165, 162, 184, 169, 171, 169, 190, 236, 162, 163, 184, 236, 162, 185, 160, 160, 224, 188, 190, 163,
                171, 190, 169, 191, 191, 236, 165, 162, 184, 169, 171, 169, 190, 236, 162, 163, 184, 236, 162, 185, 160,
                160, 224, 184, 163, 184, 173, 160, 147, 191, 165, 182, 169, 236, 165, 162, 184, 169, 171, 169, 190, 236,
                162, 163, 184, 236, 162, 185, 160, 160, 229}));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The helper is always built with version 10, so any upgrade arriving here runs the
        // statement below and then onCreate again. Other target versions do nothing.
        if (newVersion == 10) {
            db.execSQL(decrypt_string.decrypt(new int[]{3624, 108, 122, 103, 120, 8, 124, 105, 106, 100, 109, 8, 97, 110, 8, 109, 112, 97, 123, 124, 123, 8, 92, 73, 91, 67, 91}));
            onCreate(db);
        }
    }

}
