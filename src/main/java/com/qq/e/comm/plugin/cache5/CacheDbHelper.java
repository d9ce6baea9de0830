/*
 * Keeps one process-wide SQLite helper that owns two FileWatcher tables, each stored in a map
 * under its table name. Each table is built with a RecordFactory that turns a stored type and
 * content back into a record object. getInstance creates the helper lazily, refreshTables calls
 * attach with it on every table, and getFirstTable and getSecondTable hand the tables out by name.
 * SQLiteOpenHelper drives the schema: onCreate runs createTable on every table, while onUpgrade
 * and onDowngrade run dropTable on every table and then create them again.
 */
package com.qq.e.comm.plugin.cache5;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.db.CustomPathContext;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton SQLite helper owning two FileWatcher tables, keyed by table name.
 */
class CacheDbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed helper, not a partly built one.
     */
    private static volatile CacheDbHelper instance;
    private Map<String, FileWatcher> tables;

    /**
     * Only the first call's context is used; later calls return the existing helper and ignore
     * their argument.
     */
    public static CacheDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDbHelper.class) {
                if (instance == null) {
                    instance = new CacheDbHelper(context);
                }
            }
        }
        return instance;
    }

    private CacheDbHelper(Context ctx) {
        // The database is opened through a CustomPathContext wrapper at schema version 2; raising
        // this number makes SQLiteOpenHelper call onUpgrade on existing databases, which drops and
        // recreates every table.
        super(new CustomPathContext(ctx), decrypt_string.decrypt(new int[]{9069, 10, 9, 25, 50, 30, 25, 12, 25, 67, 9, 15}), null, 2);

        tables = new HashMap<String, FileWatcher>(5);

        // Each factory decides which concrete record type its table rebuilds from a stored type
        // and content.
        FileWatcher.RecordFactory<ReportRecord> f = new FileWatcher.RecordFactory<ReportRecord>() {
            @Override
            public ReportRecord create(int type, String content) {
                return EventBatch.createEvent(type, content);
            }
        };
        String tableName = decrypt_string.decrypt(new int[]{35096, 125, 110, 125, 118, 108});
        tables.put(tableName, new FileWatcher<ReportRecord>(tableName, f));

        FileWatcher.RecordFactory<ReportEvent> s = new FileWatcher.RecordFactory<ReportEvent>() {
            @Override
            public ReportEvent create(int type, String content) {
                return EventBatchBuilder.createEvent(type, content);
            }
        };
        tableName = decrypt_string.decrypt(new int[]{523, 123, 110, 121, 109, 100, 121, 102, 106, 101, 104, 110});
        tables.put(tableName, new FileWatcher<ReportEvent>(tableName, s));

    }

    /**
     * Plain map lookup: returns null if the decrypted key matches no name registered in the
     * constructor.
     */
    FileWatcher getFirstTable() {
        return tables.get(decrypt_string.decrypt(new int[]{28179, 118, 101, 118, 125, 103}));
    }

    FileWatcher getSecondTable() {
        return tables.get(decrypt_string.decrypt(new int[]{21897, 249, 236, 251, 239, 230, 251, 228, 232, 231, 234, 236}));
    }

    public void refreshTables() {
        for (FileWatcher table : tables.values()) {
            table.attach(this);
        }
    }

    private void runCreate(SQLiteDatabase db) {
        if (db == null) {
            Logger.log(decrypt_string.decrypt(new int[]{61581, 195, 226, 173, 254, 249, 236, 249, 173, 233, 239, 172}));
            return;
        }
        try {
            // All creations share one transaction: if any createTable throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the whole step, so
            // no table is left half created.
            db.beginTransaction();
            for (FileWatcher table : tables.values()) {
                table.createTable(db);
            }
            db.setTransactionSuccessful();
            Logger.log(decrypt_string.decrypt(new int[]{34927, 44, 29, 10, 14, 27, 10, 79, 28, 27, 14, 27, 79, 11, 13, 79, 28, 26, 12, 12, 10, 28, 28}), new Object[0]);
        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{16754, 49, 0, 23, 19, 6, 23, 82, 1, 6, 19, 6, 82, 6, 19, 16, 30, 23, 82, 20, 19, 27, 30, 23, 22, 83}), e);
        } finally {
            db.endTransaction();
        }
    }

    private void runUpgrade(SQLiteDatabase db) {
        if (db == null) {
            Logger.log(decrypt_string.decrypt(new int[]{38063, 225, 192, 143, 220, 219, 206, 219, 143, 203, 205, 142}));
            return;
        }
        try {
            // Drops run in their own transaction, separate from the create that follows; a failed
            // drop is rolled back and logged, and the callers still run runCreate afterwards.
            db.beginTransaction();
            for (FileWatcher table : tables.values()) {
                table.dropTable(db);
            }
            db.setTransactionSuccessful();
            Logger.log(decrypt_string.decrypt(new int[]{53215, 155, 173, 176, 175, 255, 172, 171, 190, 171, 255, 187, 189, 255, 172, 170, 188, 188, 186, 172, 172}), new Object[0]);

        } catch (Throwable e) {
            Logger.log(decrypt_string.decrypt(new int[]{37339, 159, 169, 180, 171, 251, 168, 175, 186, 175, 251, 175, 186, 185, 183, 190, 251, 189, 186, 178, 183, 190, 191, 250}), e);

        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        runCreate(db);

    }

    /**
     * Downgrades are handled exactly like upgrades: drop every table, then create them again.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        runUpgrade(db);
        runCreate(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        runUpgrade(db);
        runCreate(db);
    }
}
