package com.bytedance.sdk.openadsdk.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the SDK's database file for those who run their own SQL on it (the event log's tables). */
public final class DbHelper {
    private DbHelper() {
    }

    public static final class Opener {
        private final SQLiteOpenHelper helper;
        private volatile SQLiteDatabase database;

        Opener(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        /** Opens the database for writing, once. */
        public synchronized void init() {
            if (database == null) {
                database = helper.getWritableDatabase();
            }
        }

        /** The open database; null until init. */
        public SQLiteDatabase getDatabase() {
            return database;
        }
    }
}
