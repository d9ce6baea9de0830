/*
 * Provides one process-wide helper that runs SQLite reads and writes for callers who pass a
 * CacheConfig, which supplies the database, a context and a payload encoder. The singleton owns
 * one DbOperations instance. Every operation first resolves the database through openDatabase,
 * then issues a single call, or a transaction for batch inserts. A failure is printed and
 * swallowed, and a neutral value is returned (an empty cursor, 0 or -1). The exception is when the
 * config's database reports an open transaction: then the error is rethrown so the surrounding
 * transaction can abort.
 */
package com.bytedance.sdk.component.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

class SqliteManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile SqliteManager instance = null;
    private Context context = null;
    private DbOperations operations= null;

    /**
     * Errors are swallowed here. If getApplicationContext throws, for example on a null context,
     * operations is never created and getOperations returns null.
     */
    private SqliteManager(Context context) {
        try {

            this.context = context.getApplicationContext();
            if (operations == null) {
                operations = new DbOperations();
            }
        } catch (Throwable tr) {
        }
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static SqliteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SqliteManager.class) {
                if (instance == null) {
                    instance = new SqliteManager(context);
                }
            }
        }
        return instance;
    }

    public DbOperations getOperations() {
        return operations;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Keeps no state of its own, so each call resolves the database again from the config it is
     * given.
     */
    public class DbOperations {

        /**
         * Returns null when the config yields no database or a closed one. An exception is
         * rethrown only while that database is inside a transaction, so transactional callers see
         * the failure instead of a silent null.
         */
        private SQLiteDatabase openDatabase(CacheConfig cacheConfig) {
            SQLiteDatabase sqLiteDatabase = null;
            try {
                sqLiteDatabase = cacheConfig.getTableInfo().getDatabase( cacheConfig.getContext());
                if (sqLiteDatabase != null && sqLiteDatabase.isOpen() ) {
                    sqLiteDatabase.setLockingEnabled(false);
                } else {
                    return null;
                }
                StatsLogger.logDebug(decrypt_string.decrypt(new int[]{7108, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 167, 171, 170, 162, 173, 163, 137, 165, 170, 165, 163, 161, 182, 234, 163, 161, 176, 128, 166, 135, 165, 168, 168, 166, 165, 167, 175, 236, 237, 234, 163, 161, 176, 128, 165, 176, 165, 166, 165, 183, 161, 228, 228, 151, 145, 135, 135, 129, 151, 151, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233, 233}), cacheConfig);
            } catch (Throwable e) {
                e.printStackTrace();
                if(sqLiteDatabase != null && sqLiteDatabase.inTransaction()){
                    throw e;
                }
                return null;
            }
            return sqLiteDatabase;
        }

        /**
         * Does nothing when no open database is available; errors propagate only while the
         * config's database is in a transaction.
         */
        public void execSQL(CacheConfig cacheConfig, String sql) throws SQLException {
            try {
                SQLiteDatabase sqLiteDatabase = openDatabase(cacheConfig);
                if (sqLiteDatabase != null) {
                    sqLiteDatabase.execSQL(sql);
                }
            } catch (Throwable tr) {
                if(isInTransaction(cacheConfig)){
                    throw tr;
                }
            }
        }

        public Cursor query(CacheConfig cacheConfig, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            // Starting from an empty cursor means callers always get a non-null, zero-row cursor
            // when the database is missing or the query fails.
            Cursor cursor = new EmptyCursor();
            try {
                SQLiteDatabase db = openDatabase(cacheConfig);
                if (db != null) {
                    cursor = db.query(table, columns,
                            selection, selectionArgs, groupBy, having,
                            orderBy);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                cursor = new EmptyCursor();
                if(isInTransaction(cacheConfig)){
                    throw e;
                }
            }
            return cursor;
        }

        
        /**
         * Returns the number of changed rows, or 0 when the database is unavailable or the update
         * fails outside a transaction.
         */
        public int update(CacheConfig cacheConfig, String table, ContentValues values, String whereClause, String[] whereArgs) {
            int count = 0;
            try {
                SQLiteDatabase db = openDatabase(cacheConfig);
                if (db != null) {
                    count = db.update(table, values,
                            whereClause, whereArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(isInTransaction(cacheConfig)){
                    throw e;
                }
            }
            return count;
        }

        
        /**
         * Returns the new row id, or -1 when the database is unavailable or the insert fails
         * outside a transaction.
         */
        public long insert(CacheConfig cacheConfig, String table, String nullColumnHack, ContentValues values) {
            long count = -1;
            try {
                SQLiteDatabase db = openDatabase(cacheConfig);
                if (db != null) {
                    count = db.insert(table, nullColumnHack, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(isInTransaction(cacheConfig)){
                    throw e;
                }
            }
            return count;
        }

        
        /**
         * Writes all entries in one transaction, so the batch either commits together or is rolled
         * back by endTransaction. Synchronizing on this DbOperations serializes concurrent batch
         * inserts made through the singleton. Null entries and entries without JSON are skipped.
         */
        public synchronized void insert(CacheConfig cacheConfig, String table, String nullColumnHack, List<CacheEntry> cacheEntries) {
            SQLiteDatabase db = null;
            try {
                db = openDatabase(cacheConfig);
                if (db != null) {
                    db.beginTransaction();
                    // One ContentValues is reused for every row and cleared after each entry.
                    ContentValues mVal = new ContentValues();
                    for (int i = 0; i < cacheEntries.size(); i++) {
                        CacheEntry cacheEntry = cacheEntries.get(i);
                        if (cacheEntry != null) {
                            JSONObject data = cacheEntry.getJson();
                            if (data != null) {
                                // Each stored row gets the entry key, the payload encoded by the
                                // config's options, the current time in milliseconds, and the
                                // constants 0 and 1.
                                mVal.put(decrypt_string.decrypt(new int[]{14529, 168, 165}), cacheEntry.getKey());

                                String json = cacheConfig.getOptions().encode(data.toString());
                                // Entries whose encoded payload is empty are not stored
                                if (!TextUtils.isEmpty(json)) {
                                    mVal.put(decrypt_string.decrypt(new int[]{63433, 191, 168, 165, 188, 172}), json);

                                    mVal.put(decrypt_string.decrypt(new int[]{36845, 138, 136, 131, 178, 153, 132, 128, 136}), System.currentTimeMillis());

                                    mVal.put(decrypt_string.decrypt(new int[]{3779, 177, 166, 183, 177, 186}), 0);

                                    mVal.put(decrypt_string.decrypt(new int[]{17026, 231, 236, 225, 240, 251, 242, 246}), 1);
                                    db.insert(table, nullColumnHack, mVal);
                                }
                                // Runs even when the encoded payload was empty, so the key already
                                // put does not carry over into the next row.
                                mVal.clear();
                            }

                        }

                    }
                    // Marks the transaction for commit; without this call, endTransaction in the
                    // finally block would roll back every row.
                    db.setTransactionSuccessful();
                    // The logged count is the size of the input list, not the number of rows
                    // written. For three entries where one is null, it logs 3 while only two rows
                    // are inserted.
                    StatsLogger.logInfo(decrypt_string.decrypt(new int[]{49619, 151, 145, 155, 182, 191, 163, 182, 161}), table + decrypt_string.decrypt(new int[]{47205, 69, 12, 11, 22, 0, 23, 17, 69, 9, 12, 22, 17, 69, 22, 12, 31, 0, 88}) + cacheEntries.size(), cacheConfig);
                }
            } catch (Exception e) {
                StatsLogger.logInfo(decrypt_string.decrypt(new int[]{4605, 185, 191, 181, 152, 145, 141, 152, 143}), table + decrypt_string.decrypt(new int[]{37494, 86, 31, 24, 5, 19, 4, 2, 86, 26, 31, 5, 2, 86, 19, 4, 4, 25, 4, 75}) + cacheEntries.size(), cacheConfig);
                e.printStackTrace();
                // The transaction begun above has not ended at this point, because endTransaction
                // only runs in the finally block.
                if(isInTransaction(cacheConfig)){
                    throw e;
                }
            } finally {
                if (db != null) {
                    // Commits if setTransactionSuccessful was reached, otherwise rolls back
                    // everything inserted in this batch.
                    db.endTransaction();
                }
            }
            return;

        }

        
        /**
         * Returns the number of deleted rows, or 0 when the database is unavailable or the delete
         * fails outside a transaction.
         */
        public int delete(CacheConfig cacheConfig, String table, String whereClause, String[] whereArgs) {
            int count = 0;
            try {
            SQLiteDatabase db = openDatabase(cacheConfig);
            if (db != null) {
                count = db.delete(table,  whereClause, whereArgs);
            }
            } catch (Exception e) {
                e.printStackTrace();
                if(isInTransaction(cacheConfig)){
                    throw e;
                }

            }
            return count;
        }

        /**
         * Goes through openDatabase again, so it may log once more; returns false when no open
         * database is available.
         */
        private boolean isInTransaction(CacheConfig cacheConfig){
            boolean isInTransaction = false;
            SQLiteDatabase db = openDatabase(cacheConfig);
            if (db != null && db.inTransaction() ) {
                isInTransaction = true;
            }
            return isInTransaction;

        }

    }

    /**
     * Serves as the query result when no database call succeeds. It has zero rows and no columns,
     * so moveToFirst and moveToNext return false and every getter yields null or 0.
     */
    private class EmptyCursor extends AbstractCursor {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column)
        {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            // Reports every column as null, consistent with the getters returning null or 0.
            return true;
        }
    }

}
