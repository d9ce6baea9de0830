/*
 * Keeps cached records in a local SQLite table behind one shared instance, with reads done on the
 * caller's thread and writes posted to a background HandlerThread. init must run first: it creates
 * the helper and the handler, and without them the write methods return at once and openDatabase
 * gives null. Every operation pairs openDatabase with closeDatabase in a finally block. These two
 * share a reference count, so the connection opens on the first open and closes only when the last
 * user releases it. Records are turned into ContentValues for writes and rebuilt from cursor rows
 * in queryAll.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheDatabase {

    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a reference to a half-built object.
     */
    private volatile static CacheDatabase instance;
    private HandlerThread handlerThread;
    private Handler handler;
    private SQLiteDatabase database;
    private CacheDbHelper dbHelper;
    // Number of callers currently holding the database open
    private AtomicInteger openCount = new AtomicInteger();

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static CacheDatabase getInstance() {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the application context rather than the one passed in, so the long-lived helper does
     * not keep a short-lived context such as an activity alive. Calls from several threads are
     * serialized by the instance lock.
     */
    public synchronized void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        dbHelper = new CacheDbHelper(applicationContext);
        handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{42378,206,200,199,235,228,237,239,248}));
        handlerThread.start();
        // getLooper waits until the started thread has its looper, so the Handler built next posts
        // onto that thread.
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);
    }

    /**
     * Synchronized on the same lock as closeDatabase, so the count change and the assignment to
     * database happen together.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            VADLog.w(decrypt_string.decrypt(new int[]{62422,146,148,155,183,184,183,177,179,164}), decrypt_string.decrypt(new int[]{54773,155,154,129,213,150,148,153,153,213,177,183,184,148,155,148,146,144,135,213,156,155,156,129,213,152,144,129,157,154,145,212,212}));
            return null;
        }
        // Only the caller that moves the count from 0 to 1 opens the connection. Later callers get
        // the already open one, so a second open while a write is running reuses the connection.
        int i = openCount.incrementAndGet();
        if (i == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Rolls the count back when opening throws, so the next caller sees 0 and tries to
                // open again instead of getting a null connection.
                openCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            VADLog.w(decrypt_string.decrypt(new int[]{15551,251,253,242,222,209,222,216,218,205}), decrypt_string.decrypt(new int[]{41910,216,217,194,150,213,215,218,218,150,242,244,251,215,216,215,209,211,196,150,223,216,223,194,150,219,211,194,222,217,210,151,151}));
            return;
        }
        // Reached when close runs with no connection held, for example if the helper failed to
        // open. The count is left as it is in that case.
        if (database == null) {
            VADLog.w(decrypt_string.decrypt(new int[]{24189,57,63,48,28,19,28,26,24,15}), decrypt_string.decrypt(new int[]{27731,55,50,39,50,49,50,32,54,115,59,50,32,115,61,60,39,115,60,35,54,61,54,55,114,114}));
            return;
        }
        try {
            // Closes only when the count reaches 0. For example, with a query and a write both
            // open the count is 2, the first close brings it to 1 and keeps the connection, and
            // the second close shuts it.
            int i = openCount.decrementAndGet();
            if (i == 0) {
                database.close();
                database = null;
            }
        } catch (Exception ignored) {

        }
    }

    //查询所有数据
    public List<CacheRecord> queryAll() {
        // Rows are collected into this list. Any failure inside the try leaves whatever rows were
        // already read, so the caller gets a partial or empty list and never an exception.
        List<CacheRecord> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Runs on the calling thread, not the handler thread. Before init this gives null,
            // queryCursor then throws, and the catch below logs it and returns an empty list.
            SQLiteDatabase sqLiteDatabase = openDatabase();
            cursor = queryCursor(sqLiteDatabase);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int level = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{16114,128,151,134,128,139,173,134,155,159,151})));
                    // A negative stored value becomes 5 and then every value is raised by one. For
                    // example, -1 gives 6, 0 gives 1 and 3 gives 4.
                    level = level < 0 ? 5 : level;
                    level = level + 1;
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{48788,253,240})));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{19320,13,10,20})));
                    String content = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{49300,247,251,251,228})));
                    long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{18796,15,30,9,13,24,9,51,24,5,1,9})));
                    int cacheType = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{28456,90,77,88,71,90,92,119,78,68,73,79})));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{31837,47,56,44,20,57})));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{22930,226,253,225,219,246})));
                    String imageUrl = cursor.getString(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{64337,35,52,48,34,62,63})));
                    int count = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{38585,213,220,207,220,213})));
                    int cacheLevel = cursor.getInt(cursor.getColumnIndexOrThrow(decrypt_string.decrypt(new int[]{52849,5,25,24,3,21,46,3,20,1,30,3,5})));
                    // The adjusted value from above goes in as the constructor's fifth argument,
                    // and the row id goes in last.
                    CacheRecord cacheRecord = new CacheRecord(name, content, createTime, cacheType, level,id);
                    cacheRecord.setTitle(title);
                    cacheRecord.setUrl(url);
                    cacheRecord.setImageUrl(imageUrl);
                    cacheRecord.setCount(count);
                    // Sets the level from the separately read column value, unchanged, after the
                    // constructor has run.
                    cacheRecord.setLevel(cacheLevel);
                    results.add(cacheRecord);
                }
            } else {
                VADLog.e(decrypt_string.decrypt(new int[]{10004,80,86,89,117,122,117,115,113,102}), decrypt_string.decrypt(new int[]{28661,146,144,129,213,128,155,167,144,133,154,135,129,160,135,153,213,147,148,156,153,217,213,135,144,134,128,153,129,213,156,134,213,155,128,153,153}));
            }
        } catch (Exception e) {
            VADLog.e(decrypt_string.decrypt(new int[]{10004,80,86,89,117,122,117,115,113,102}), decrypt_string.decrypt(new int[]{38076,219,217,200,233,210,239,201,223,223,238,217,204,211,206,200,217,206,238,217,205,201,217,207,200,207,156,213,207,156,218,221,213,208,144,156,217,196,223,217,204,200,213,211,210,156,212,221,204,204,217,210,207,156,134,156}), e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    VADLog.e(decrypt_string.decrypt(new int[]{10004,80,86,89,117,122,117,115,113,102}), decrypt_string.decrypt(new int[]{10483,148,150,135,166,157,160,134,144,144,161,150,131,156,129,135,150,129,161,150,130,134,150,128,135,128,211,149,154,157,146,159,211,144,159,156,128,150,211,144,134,129,128,156,129,211,150,139,144,150,131,135,154,156,157,211,201,211}), e);
                }
            }
            // Called in finally so the count taken by openDatabase is given back even when reading
            // a row throws.
            closeDatabase();
        }
        VADLog.d(decrypt_string.decrypt(new int[]{10004,80,86,89,117,122,117,115,113,102}), decrypt_string.decrypt(new int[]{62199,144,146,131,215,130,153,132,130,148,148,215,133,146,135,152,133,131,146,133,215,133,146,134,130,146,132,131,132,215,147,152,153,146,219,215,132,158,141,146,215,202,215}) + results.size());
        return results;
    }

    /**
     * Returns without doing anything if init has not run. Otherwise the deletion runs later on the
     * handler thread, so this method returns before the row is gone.
     */
    public void delete(final CacheRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = decrypt_string.decrypt(new int[]{6312,251,201,206,205,250,221,198,198,201,202,196,205});
                // The null check is inside the posted task, so a null record still gets posted and
                // is dropped on the handler thread.
                if (record == null) {
                    return;
                }
                try {
                    VADLog.d(tag, decrypt_string.decrypt(new int[]{12101,33,32,41,32,49,32,23,32,53,42,55,49,1,36,49,36,105,101,48,55,41,127,101}) + record.getName() + decrypt_string.decrypt(new int[]{15162,26,91,89,121,85,85,74,0,26}) + record.getContent() + decrypt_string.decrypt(new int[]{7904,192,146,143,151,169,164,218,192}) + record.getRowId() + decrypt_string.decrypt(new int[]{21700,228,182,161,176,182,189,144,173,169,161,183,254,228}) + record.getState());
                    SQLiteDatabase db = openDatabase();

                    ContentValues cv = new ContentValues();
                    cv.put(decrypt_string.decrypt(new int[]{4505,235,252,233,246,235,237,198,255,245,248,254}), Integer.valueOf(2));
                    // The row id is joined straight into the where clause text with no selection
                    // arguments, so it must be the id given by insert.
                    String whereClause = decrypt_string.decrypt(new int[]{25876,125,112,52,41,52}) + record.getRowId();
                    // The returned count is the number of deleted rows, and the log below reports
                    // whether it was above zero.
                    int update = db.delete(decrypt_string.decrypt(new int[]{18667,157,130,157,132,180,153,142,155,132,153,159,180,158,153,135}), whereClause, null);
                    VADLog.d(tag, decrypt_string.decrypt(new int[]{51085,224,236,255,230,223,232,253,226,255,249,222,248,238,238,232,254,254,161,173,236,233,173,255,226,250,173,228,233,173,176,173}) + record.getRowId() + decrypt_string.decrypt(new int[]{53407,191,237,250,236,234,243,235,165,191}) + (update > 0));
                } catch (Exception e) {
                    VADLog.e(tag, decrypt_string.decrypt(new int[]{36237,233,232,225,232,249,232,223,232,253,226,255,249,201,236,249,236,173,200,245,238,232,253,249,228,226,227,173,183,173}) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Posted tasks run one at a time in posting order on the single handler thread, so an insert
     * posted before an update or delete of the same record finishes first.
     */
    public void insert(final CacheRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = decrypt_string.decrypt(new int[]{4705,18,21,0,19,21,65,91}) + System.currentTimeMillis();
                String tag2 = decrypt_string.decrypt(new int[]{8220,79,125,122,121,78,105,114,114,125,126,112,121});
                VADLog.w(tag2, tag);
                if (record == null) {
                    return;
                }
                try {
                    VADLog.w(tag2, decrypt_string.decrypt(new int[]{2428,21,18,15,25,14,8,46,25,12,19,14,8,56,29,8,29,80,92,9,14,16,70,92}) + record.getName() + decrypt_string.decrypt(new int[]{13388,108,45,47,15,35,35,60,118,108}) + record.getContent() + decrypt_string.decrypt(new int[]{16475,123,63,62,47,58,50,55,97}) + record.getImageUrl());
                    SQLiteDatabase db = openDatabase();
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails
                    // without throwing.
                    long rowId = db.insert(decrypt_string.decrypt(new int[]{3822,152,135,152,129,177,156,139,158,129,156,154,177,155,156,130}), null, toContentValues(record));
                    // Writes the id back into the caller's record object on the handler thread, so
                    // later update and delete calls can find the row. Until this runs, the record
                    // still has its old row id.
                    record.setRowId(rowId);
                    VADLog.w(tag2, decrypt_string.decrypt(new int[]{2124,41,34,40,108,118}) + System.currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(tag2, decrypt_string.decrypt(new int[]{12412,21,18,15,25,14,8,46,25,12,19,14,8,56,29,8,29,92,57,4,31,25,12,8,21,19,18,92,70,92}) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Returns without doing anything before init. Otherwise the change is applied later on the
     * handler thread.
     */
    public void update(final CacheRecord record) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String tag = decrypt_string.decrypt(new int[]{31480,171,153,158,157,170,141,150,150,153,154,148,157});
                if (record == null) {
                    return;
                }
                try {
                    VADLog.d(tag, decrypt_string.decrypt(new int[]{34803,134,131,151,146,135,150,161,150,135,129,138,167,154,158,150,128,223,211,134,129,159,201,211}) + record.getName() + decrypt_string.decrypt(new int[]{40978,50,115,113,81,125,125,98,40,50}) + record.getContent() + decrypt_string.decrypt(new int[]{53884,92,14,19,11,53,56,70,92}) + record.getRowId() + decrypt_string.decrypt(new int[]{36185,121,43,60,45,43,32,13,48,52,60,42,99,121}) + record.getState());
                    SQLiteDatabase db = openDatabase();

                    ContentValues cv = new ContentValues();
                    // Only this one column is written, so any other fields changed on the record
                    // in memory are not saved by update.
                    cv.put(decrypt_string.decrypt(new int[]{6413,127,104,121,127,116,82,121,100,96,104}), record.getState());
                    // Like delete, the row id is joined into the where clause, so a record that
                    // was never inserted matches no row and the log shows false.
                    String whereClause = decrypt_string.decrypt(new int[]{26605,132,137,205,208,205}) + record.getRowId();
                    int update = db.update(decrypt_string.decrypt(new int[]{52403,197,218,197,220,236,193,214,195,220,193,199,236,198,193,223}), cv, whereClause, null);
                    VADLog.d(tag, decrypt_string.decrypt(new int[]{62931,166,163,183,178,167,182,129,182,167,161,170,135,186,190,182,160,255,243,178,183,243,161,188,164,243,186,183,243,238,243}) + record.getRowId() + decrypt_string.decrypt(new int[]{50624,224,178,165,179,181,172,180,250,224}) + (update > 0));
                } catch (Exception e) {
                    VADLog.e(tag, decrypt_string.decrypt(new int[]{27935,106,111,123,126,107,122,77,122,107,109,102,75,118,114,122,108,63,90,103,124,122,111,107,118,112,113,63,37,63}) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Copies each record field into the column it maps to. A null boxed value is stored as SQL
     * NULL.
     */
    private ContentValues toContentValues(CacheRecord record) {
        ContentValues cv = new ContentValues();
        String name = record.getName();
        cv.put(decrypt_string.decrypt(new int[]{33324,89,94,64}), name);
        Integer type = record.getType();
        cv.put(decrypt_string.decrypt(new int[]{361,27,12,25,6,27,29,54,15,5,8,14}), type);
        Long createTime = record.getCreateTime();
        cv.put(decrypt_string.decrypt(new int[]{52052,55,38,49,53,32,49,11,32,61,57,49}), createTime);
        Integer state = record.getState();
        cv.put(decrypt_string.decrypt(new int[]{44943,253,234,251,253,246,208,251,230,226,234}), state);
        String content = record.getContent();
        cv.put(decrypt_string.decrypt(new int[]{38393,154,150,150,137}), content);

        String title = record.getTitle();
        cv.put(decrypt_string.decrypt(new int[]{31588,22,1,21,45,0}), title);
        String url = record.getUrl();
        cv.put(decrypt_string.decrypt(new int[]{7531,27,4,24,34,15}), url);
        Integer count = record.getCount();
        cv.put(decrypt_string.decrypt(new int[]{7700,120,113,98,113,120}), count);
        Integer level = record.getLevel();
        cv.put(decrypt_string.decrypt(new int[]{22597,49,45,44,55,33,26,55,32,53,42,55,49}), level);
        // An empty or null image URL is left out of the values, so on insert that column gets the
        // table's default and no value is written for it.
        if (!TextUtils.isEmpty(record.getImageUrl())) {
            String imageUrl = record.getImageUrl();
            cv.put(decrypt_string.decrypt(new int[]{59486,44,59,63,45,49,48}), imageUrl);
        }
        return cv;
    }

    /**
     * Builds the selection from three appended pieces and passes a null projection, so every
     * column is returned.
     */
    private Cursor queryCursor(SQLiteDatabase db){
        StringBuffer queryCondition = new StringBuffer();
        queryCondition.append(decrypt_string.decrypt(new int[]{49016,10,29,8,23,10,12,39,30,20,25,31}))
                .append(decrypt_string.decrypt(new int[]{35580,220,193,205})).append(decrypt_string.decrypt(new int[]{24735,191,243,246,242,246,235,191,174,175,175}));
        String selection = queryCondition.toString();
        // No sort order is given, so rows come back in whatever order SQLite returns them. A null
        // db here throws a NullPointerException, which queryAll catches.
        return db.query(decrypt_string.decrypt(new int[]{25261,219,196,219,194,242,223,200,221,194,223,217,242,216,223,193}), null, selection, null, null, null, null);
    }

}
