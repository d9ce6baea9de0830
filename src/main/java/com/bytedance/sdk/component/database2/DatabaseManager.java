/*
 * Provides one shared writable database and the table names it uses. DatabaseManager is itself the
 * TableInfo handed to DatabaseHelper, so the getters below decide which tables get created.
 * getDatabase opens the database lazily on the first call and returns the same object afterwards.
 */
package com.bytedance.sdk.component.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bytedance.sdk.component.stats.api.TableInfo;
import com.common.decrypt_string;

public class DatabaseManager implements TableInfo {
    // @formatter:off
    public static final DatabaseManager instance;
    /**
     * Declared volatile so that the double-checked read in getDatabase sees a fully assigned
     * database from other threads.
     */
    private volatile SQLiteDatabase database;

    static {
        instance = new DatabaseManager();
    }

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    // Only the Context from the first successful call is used, and later calls
                    // ignore theirs. If opening throws, the field stays null and the next call
                    // tries again.
                    database = new DatabaseHelper(context, this).getWritableDatabase();
                    Log.d(decrypt_string.decrypt(new int[]{63439,163,160,168,144,171,170,169,174,186,163,187}), decrypt_string.decrypt(new int[]{58162, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 118, 112, 18, 113, 96, 119, 115, 102, 119, 18, 18, 97, 103, 113, 113, 119, 97, 97, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31}));
                }
            }
        }
        return database;
    }

    @Override
    public String getEventTableName() {
        return decrypt_string.decrypt(new int[]{44577,77,78,70,73,72,70,73,81,83,72,78,83,72,85,88});
    }

    @Override
    public String getMonitorTableName() {
        return decrypt_string.decrypt(new int[]{58688,44,47,39,51,52,33,52,51,34,33,52,35,40});
    }

    /**
     * createTables never asks for this name or the trace name, so their null values never reach
     * SQL building.
     */
    @Override
    public String getCustomTableName() {
        return null;
    }

    @Override
    public String getTraceTableName() {
        return null;
    }

    @Override
    public String getStatsTableName() {
        return decrypt_string.decrypt(new int[]{59724,32,35,43,63,56,45,56,63});
    }

    @Override
    public String getAdEventTableName() {
        return decrypt_string.decrypt(new int[]{47125,116,113,112,99,112,123,97});
    }
}
