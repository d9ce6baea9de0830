/*
 * Keeps rows that pair a download id with an ad model id in the database opened through
 * `DatabaseHelper`, and reads integer settings that pick variant one or two. `saveRecord` parses
 * the ad model JSON, inserts the download id, model id and current time, then calls
 * `deleteRecord`. `deleteRecord` deletes rows for the same pair, using a cutoff fourteen days
 * back. `hasRecord` runs a query of the same shape and reports whether any row matched. Each
 * database method returns quietly when the database never opened, the download id is not positive,
 * the model string is empty, or the JSON lacks the id field.
 */
package com.ss.android.downloadlib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class ExperimentManager {
    /**
     * Volatile so the double-checked locking in `getInstance` publishes a fully built instance.
     */
    private static volatile ExperimentManager instance;
    /**
     * Stays null if opening the writable database threw. Every database method checks for that
     * before using it.
     */
    private SQLiteDatabase database;

    private ExperimentManager(){
        // Relies on the context held by `AdDownloadConfig`.
        DatabaseHelper databaseHelper = new DatabaseHelper(AdDownloadConfig.getContext());
        try {
            database = databaseHelper.getWritableDatabase();
        } catch (Throwable tr) {
            // Opening failures are reported rather than rethrown, which leaves `database` null so
            // later calls do nothing.
            ExceptionReporter.getInstance().monitorException(tr, decrypt_string.decrypt(new int[] {
                    18761, 10, 37, 32, 42, 34, 12, 63,
                    44, 39, 61, 1, 44, 37, 57, 44, 59
            }));
        }
    }

    public static ExperimentManager getInstance() {
        if (instance == null) {
            synchronized (ExperimentManager.class) {
                if (instance == null) {
                    instance = new ExperimentManager();
                }
            }
        }
        return instance;
    }


    /**
     * 是否是方案一
     */
    public boolean isVariantOne() {
        // The setting defaults to 0 when absent, so a missing setting counts as neither variant.
        // Only the value 1 selects variant one.
        return DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[] {
                35922, 49, 62, 59, 49, 57, 13, 55, 36,
                55, 60, 38, 13, 33, 37, 59, 38, 49, 58
        }), 0) == 1;
    }

    /**
     * 是否是方案二
     */
    public boolean isVariantTwo() {
        // Only the value 2 selects variant two. Any other value, including the default 0, returns
        // false.
        return DownloadSettings.getDefault().getInt(decrypt_string.decrypt(new int[] {
                35678, 61, 50, 55, 61, 53, 1, 59, 40, 59,
                48, 42, 1, 45, 41, 55, 42, 61, 54
        }), 0) == 2;
    }

    public void saveRecord(long downloadId, String adModel) {
        // Key of the JSON field holding the model id. The same string is reused as the column name
        // in the insert below.
        final String adModelId = decrypt_string.decrypt(new int[] { 7990, 68, 83, 71, 105, 95, 82 });
        if (database == null || !database.isOpen()
                || downloadId <= 0 || TextUtils.isEmpty(adModel)) {
            return;
        }

        try {
            JSONObject adJson = new JSONObject(adModel);
            // `optString` returns an empty string when the field is absent, so the next check
            // drops models without an id.
            String modelId = adJson.optString(adModelId);
            if (TextUtils.isEmpty(modelId)) {
                return;
            }

            ContentValues values = new ContentValues();
            values.put(decrypt_string.decrypt(new int[] { 12589, 76, 73, 114, 68, 73 }), downloadId);
            values.put(adModelId, modelId);
            // Insert time in milliseconds. `hasRecord` and `deleteRecord` compare it against the
            // fourteen-day cutoff.
            values.put(decrypt_string.decrypt(new int[] { 18669, 153, 132, 128, 136 }), System.currentTimeMillis());
            // `SQLiteDatabase.insert` signals failure by returning -1 rather than throwing.
            database.insert(decrypt_string.decrypt(new int[] {
                    47897, 122, 117, 112, 122, 114, 70, 124, 111, 124, 119, 109
            }), null, values);
        } catch (Exception e) {
            // A malformed JSON string ends up here, and nothing is inserted.
            e.printStackTrace();
        }

        // Runs even when the insert was skipped by an exception. It prunes rows for this pair
        // right after the new row is written.
        deleteRecord(downloadId, adModel);
    }

    public boolean hasRecord(long downloadId, String adModel) {
        final String adModelId = decrypt_string.decrypt(new int[] { 40971, 121, 110, 122, 84, 98, 111 });
        if (database == null || !database.isOpen() || downloadId <= 0 || TextUtils.isEmpty(adModel)) {
            return false;
        }

        Cursor cursor = null;
        try {
            JSONObject adJson = new JSONObject(adModel);
            String modelId = adJson.optString(adModelId);
            if (TextUtils.isEmpty(modelId)) {
                return false;
            }

            // The three placeholders are filled in order by `selectionArgs`: cutoff time, download
            // id, model id.
            String selection = decrypt_string.decrypt(new int[] {
                    39489, 53, 40, 44, 36, 97, 127, 97, 126,
                    97, 0, 15, 5, 97, 32, 37, 30, 40, 37, 97,
                    124, 97, 126, 97, 0, 15, 5, 97, 51, 36,
                    48, 30, 40, 37, 97, 124, 97, 126
            });
            // 14 days ago
            String[] selectionArgs = new String[] {
                    String.valueOf(System.currentTimeMillis() - 1209600000L),
                    String.valueOf(downloadId), modelId
            };
            // Worked example: with the current time at 1,700,000,000,000 ms, the cutoff argument
            // is 1,700,000,000,000 − 1,209,600,000 = 1,698,790,400,000.
            cursor = database.query(decrypt_string.decrypt(new int[] {
                    486, 133, 138, 143, 133, 141, 185, 131,
                    144, 131, 136, 146
            }), DatabaseHelper.PROJECTION, selection, selectionArgs, null, null, null, null);
            // Only the row count matters: one matching row is enough to return true.
            return cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in `finally` releases the cursor on both the return path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only when parsing or the query threw.
        return false;
    }

    private void deleteRecord(long downloadId, String adModel) {
        // Same JSON key as in `saveRecord`, so both methods extract the same model id.
        final String adModelId = decrypt_string.decrypt(new int[] { 29451, 121, 110, 122, 84, 98, 111 });
        if (database == null || !database.isOpen() || downloadId <= 0 || TextUtils.isEmpty(adModel)) {
            return;
        }

        try {
            JSONObject adJson = new JSONObject(adModel);
            String modelId = adJson.optString(adModelId);
            if (TextUtils.isEmpty(modelId)) {
                return;
            }

            // Uses the same three placeholders and argument order as the selection in `hasRecord`.
            String whereClause = decrypt_string.decrypt(new int[] {
                    4391, 83, 78, 74, 66, 7, 27, 7, 24,
                    7, 102, 105, 99, 7, 70, 67, 120, 78, 67,
                    7, 26, 7, 24, 7, 102, 105, 99, 7, 85,
                    66, 86, 120, 78, 67, 7, 26, 7, 24
            });
            // 14 days ago
            String[] whereArgs = new String[] {
                    String.valueOf(System.currentTimeMillis() - 1209600000L),
                    String.valueOf(downloadId), modelId
            };
            // The count of deleted rows is not used, and failures are only printed.
            database.delete(decrypt_string.decrypt(new int[] {
                    31567, 44, 35, 38, 44, 36, 16, 42, 57, 42, 33, 59
            }), whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
