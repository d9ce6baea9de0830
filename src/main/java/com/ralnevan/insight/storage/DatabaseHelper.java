/*
 * Opens the SQLite database named by the decoded string at schema version 1 with the default
 * cursor factory, and creates its event table when the database file is first created.
 */
package com.ralnevan.insight.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnevan.insight.storage.table.EventTable;
import com.common.decrypt_string;

public final class DatabaseHelper extends SQLiteOpenHelper {


    public DatabaseHelper(Context context) {
        super(context, decrypt_string.decrypt(new int[]{0x0000843b, 0x00000055, 0x0000004b, 0x0000004f, 0x00000053, 0x00000064, 0x00000057, 0x00000054, 0x0000005c, 0x00000015, 0x0000005f, 0x00000059}), null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not yet exist.
        new EventTable().createTable(sqLiteDatabase);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
