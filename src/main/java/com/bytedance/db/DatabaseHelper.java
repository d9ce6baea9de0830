/*
 * Opens the app's SQLite database at schema version 1 and, when the database file is first
 * created, builds the event table in it through EventTable.
 */
package com.bytedance.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.db.table.EventTable;
import com.common.decrypt_string;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // No cursor factory is passed, so the default cursors are used.
        super(context, decrypt_string.decrypt(new int[]{32280, 118, 104, 108, 112, 71, 116, 119, 127, 54, 124, 122}), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new EventTable().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
