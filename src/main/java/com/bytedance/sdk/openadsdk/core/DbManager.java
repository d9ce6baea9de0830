package com.bytedance.sdk.openadsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.database2.DatabaseHelper;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.net.DatabaseProvider;

/**
 * The SDK's own database file. When it is made, it gets the event log's tables (DatabaseHelper's
 * SQL, with DatabaseProvider's names); callers in other processes reach it through the
 * multi-process provider.
 */
public final class DbManager {
    static final String DB_NAME = "openadsdk.db";
    private static final int DB_VERSION = 1;
    private static volatile DbManager instance;
    private final Database database;
    private final DbHelper.Opener opener;

    private DbManager(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                new DatabaseHelper(appContext, DatabaseProvider.INSTANCE).onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = new Database(helper);
        opener = new DbHelper.Opener(helper);
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public Database getDatabase() {
        return database;
    }

    /** The database's opener, for those who run their own SQL on it. */
    public DbHelper.Opener getHelper() {
        return opener;
    }

    /** The database's calls; a failing call is logged and answers nothing. */
    public static final class Database {
        private final SQLiteOpenHelper helper;

        Database(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        private SQLiteDatabase db() {
            return helper.getWritableDatabase();
        }

        public synchronized void execSql(String sql) {
            try {
                db().execSQL(sql);
            } catch (Throwable t) {
                LogUtils.e("DbManager", "execSql failed", t);
            }
        }

        public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                         String groupBy, String having, String orderBy) {
            try {
                return db().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            } catch (Throwable t) {
                LogUtils.e("DbManager", "query failed", t);
                return null;
            }
        }

        public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
            try {
                return db().insert(table, nullColumnHack, values);
            } catch (Throwable t) {
                LogUtils.e("DbManager", "insert failed", t);
                return -1;
            }
        }

        public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
            try {
                return db().update(table, values, whereClause, whereArgs);
            } catch (Throwable t) {
                LogUtils.e("DbManager", "update failed", t);
                return 0;
            }
        }

        public synchronized int delete(String table, String whereClause, String[] whereArgs) {
            try {
                return db().delete(table, whereClause, whereArgs);
            } catch (Throwable t) {
                LogUtils.e("DbManager", "delete failed", t);
                return 0;
            }
        }

        public synchronized void beginTransaction() {
            try {
                db().beginTransaction();
            } catch (Throwable t) {
                LogUtils.e("DbManager", "beginTransaction failed", t);
            }
        }

        public synchronized void setTransactionSuccessful() {
            try {
                db().setTransactionSuccessful();
            } catch (Throwable t) {
                LogUtils.e("DbManager", "setTransactionSuccessful failed", t);
            }
        }

        public synchronized void endTransaction() {
            try {
                db().endTransaction();
            } catch (Throwable t) {
                LogUtils.e("DbManager", "endTransaction failed", t);
            }
        }
    }
}
