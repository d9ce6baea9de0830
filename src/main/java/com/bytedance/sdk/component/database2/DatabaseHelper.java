/*
 * Opens one SQLite database at schema version 1 and creates its tables from names supplied by a
 * TableInfo. onCreate and onUpgrade both lead to createTables, which runs five create statements
 * whose SQL is built by other classes from those names. The drop-and-recreate path in onUpgrade
 * first drops every table that getTableNames lists and then recreates them. The TableInfo passed
 * to the constructor is the only source of table names, so changing a name there changes which
 * tables get created.
 */
package com.bytedance.sdk.component.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bytedance.sdk.component.stats.api.TableInfo;
import com.bytedance.sdk.component.cache.db.CacheEntryStore;
import com.bytedance.sdk.component.cache.db.TableDbCache;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;

public class DatabaseHelper extends SQLiteOpenHelper {
    final Context context;
    /**
     * Supplies the table names and is read each time createTables runs, so it must be non-null
     * before the database is first opened.
     */
    private TableInfo config;

    public DatabaseHelper(Context context, TableInfo config) {
        super(context, decrypt_string.decrypt(new int[]{36134,82,82,71,66,74,73,65,8,66,68}), null, 1);
        this.context = context;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Any failure is rethrown, so opening fails and the creation is rolled back rather than
        // leaving later tables missing.
        try {
            createTables(db);
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Statements run in order and stop at the first one that throws, so a failing statement leaves
     * the later tables uncreated. The fifth table takes no name from config, and the custom and
     * trace names of TableInfo are never read here.
     */
    private void createTables(SQLiteDatabase db) {
        Log.d(decrypt_string.decrypt(new int[]{20030,82,81,89,97,90,91,88,95,75,82,74}), decrypt_string.decrypt(new int[]{33892,13,10,13,16,32,38,74,74,74,74,74,74,74,74}));

        db.execSQL(com.bytedance.sdk.component.cache.db.DbEntryStore.formatMessage(config.getAdEventTableName()));

        db.execSQL(TableDbCache.createTableSql(config.getEventTableName()));

        db.execSQL(CacheEntryStore.buildCreateSql(config.getStatsTableName()));

        db.execSQL(com.bytedance.sdk.component.cache.db.DbCacheStrategy.buildCreateTable(config.getMonitorTableName()));

        db.execSQL(com.bytedance.sdk.component.x.db.store.SqliteItemStore.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            Log.d(decrypt_string.decrypt(new int[]{52833, 13, 14, 6, 62, 5, 4, 7, 0, 20, 13, 21}), decrypt_string.decrypt(new int[]{18360, 215, 214, 237, 200, 223, 202, 217, 220, 221, 150, 150, 150, 150, 252, 217, 204, 217, 218, 217, 203, 221, 152, 206, 221, 202, 203, 209, 215, 214, 152, 205, 200, 223, 202, 217, 220, 221, 150, 150, 150, 150, 150, 215, 212, 220, 130}) + oldVersion + decrypt_string.decrypt(new int[]{34270, 242, 176, 187, 169, 228}) + newVersion);
            // When oldVersion is at most newVersion, only createTables runs and the method
            // returns, so the log below runs only on the drop-and-recreate path. For example,
            // going from 1 to 2 reruns the five create statements over the existing tables.
            // Whether they tolerate that depends on their SQL, and any exception is swallowed by
            // the catch below.
            if (oldVersion <= newVersion) {
                createTables(db);
                return;
            } else {
                // Dropping first means every row in the listed tables is lost before the tables
                // are recreated.
                dropTables(db);
                createTables(db);
            }
            Log.d(decrypt_string.decrypt(new int[]{52833, 13, 14, 6, 62, 5, 4, 7, 0, 20, 13, 21}), decrypt_string.decrypt(new int[]{49110, 185, 184, 131, 166, 177, 164, 183, 178, 179, 248, 248, 248, 132, 179, 160, 179, 164, 165, 179, 246, 191, 184, 165, 162, 183, 186, 186, 183, 162, 191, 185, 184, 246, 146, 183, 162, 183, 180, 183, 165, 179, 246, 164, 179, 165, 179, 162, 246, 251, 246, 181, 164, 179, 183, 162, 179, 246, 162, 183, 180, 186, 179, 248, 248, 248, 248, 248}));
        } catch (Throwable th) {
        }
    }

    private void dropTables(SQLiteDatabase db) {
        // getTableNames returns an empty list when the query fails or yields no cursor, and then
        // nothing is dropped.
        ArrayList<String> tables = getTableNames(db);
        String tableDropSql;
        if (tables != null && tables.size() > 0) {
            Iterator<String> it = tables.iterator();
            while (it.hasNext()) {

                // Each table name fills the format string to make its own statement, so one
                // failing drop stops the loop and leaves the remaining tables in place.
                tableDropSql = String.format(decrypt_string.decrypt(new int[]{26585,157,139,150,137,249,141,152,155,149,156,249,144,159,249,156,129,144,138,141,138,249,252,170,249,226}), it.next());
                db.execSQL(tableDropSql);
            }
        }
    }

    private ArrayList<String> getTableNames(SQLiteDatabase db) {
        ArrayList<String> names = new ArrayList<>();
        try {
            // Column 0 of each result row is taken as a table name.
            Cursor cursor = db.rawQuery(decrypt_string.decrypt(new int[]{47768,235,253,244,253,251,236,184,246,249,245,253,184,254,234,247,245,184,235,233,244,241,236,253,199,245,249,235,236,253,234,184,239,240,253,234,253,184,236,225,232,253,165,191,236,249,250,244,253,191,184,247,234,252,253,234,184,250,225,184,246,249,245,253}), null);
            if (cursor == null) {
                return names;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Two names are skipped so they are never dropped; every other name the query
                // returns is added.
                if (!name.equals(decrypt_string.decrypt(new int[]{49353,168,167,173,187,166,160,173,150,164,172,189,168,173,168,189,168}))) {
                    if (!name.equals(decrypt_string.decrypt(new int[]{31335,20,22,11,14,19,2,56,20,2,22,18,2,9,4,2}))) {
                        names.add(name);
                    }
                }
            }
            cursor.close();
        } catch (Exception ex) {
        }
        // After an exception this returns whatever was collected so far, which may be a partial
        // list.
        return names;
    }
}
