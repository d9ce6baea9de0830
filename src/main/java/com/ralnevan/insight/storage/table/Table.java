/*
 * Generic base for a SQLite table helper. A subclass supplies the table name, its column
 * definitions and a conversion from an object to ContentValues. This class builds the create
 * statement from those definitions and performs plain inserts. Both methods catch all errors,
 * reporting create failures through ErrorReporter and logging insert failures, so neither throws
 * to its caller.
 */
package com.ralnevan.insight.storage.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;

public abstract class Table<T> {
    /**
     * Set once by the subclass constructor and appended directly into the SQL built here and in
     * subclasses.
     */
    final protected String tableName;
    private String idColumn = decrypt_string.decrypt(new int[]{0x00003b31, 0x0000006e, 0x00000058, 0x00000055});

    protected Table(String tableName) {
        this.tableName = tableName;
    }

    protected abstract ContentValues toContentValues(T t);

    /**
     * Maps each column name to its type text; createTable calls it once per table creation.
     */
    protected abstract HashMap<String, String> getColumnDefinitions();


    public final void createTable(SQLiteDatabase database) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(decrypt_string.decrypt(new int[]{0x0000da43, 0x00000000, 0x00000011, 0x00000006, 0x00000002, 0x00000017, 0x00000006, 0x00000063, 0x00000017, 0x00000002, 0x00000001, 0x0000000f, 0x00000006, 0x00000063}));
            sb.append(tableName);
            sb.append(decrypt_string.decrypt(new int[]{0x00002388, 0x000000a8, 0x000000a0, 0x000000d7, 0x000000e1, 0x000000ec, 0x000000a8, 0x000000c1, 0x000000c6, 0x000000dc, 0x000000cd, 0x000000cf, 0x000000cd, 0x000000da, 0x000000a8, 0x000000d8, 0x000000da, 0x000000c1, 0x000000c5, 0x000000c9, 0x000000da, 0x000000d1, 0x000000a8, 0x000000c3, 0x000000cd, 0x000000d1, 0x000000a8, 0x000000c9, 0x000000dd, 0x000000dc, 0x000000c7, 0x000000c1, 0x000000c6, 0x000000cb, 0x000000da, 0x000000cd, 0x000000c5, 0x000000cd, 0x000000c6, 0x000000dc, 0x000000a4, 0x000000a8}));
            // HashMap iteration order is not fixed, so the column order in the statement follows
            // the map's internal order rather than the order of the puts.
            HashMap<String, String> columns = getColumnDefinitions();
            Iterator<String> columnIterator = columns.keySet().iterator();
            // Each pass appends one column's name, a separator, its type and a trailing separator.
            // Once the iterator is empty, exactly one character is cut, the statement is closed
            // and executed; with an empty map that cut would take the prefix's last character.
            while (true) {
                if (columnIterator.hasNext()) {
                    String column = columnIterator.next();
                    sb.append(column);
                    sb.append(decrypt_string.decrypt(new int[]{0x000041f9, 0x000000d9}));
                    sb.append(columns.get(column));
                    sb.append(decrypt_string.decrypt(new int[]{0x000092d6, 0x000000fa}));
                } else {
                    // drop the trailing separator of the last column
                    sb.delete(sb.length() - 1, sb.length());
                    sb.append(decrypt_string.decrypt(new int[]{0x000021a7, 0x0000008e}));
                    database.execSQL(sb.toString());
                    return;
                }
            }
        } catch (Throwable e) {
            ApmLog.ensureInitialized();
            ErrorReporter.report(e, decrypt_string.decrypt(new int[]{0x00006622, 0x0000006c, 0x00000072, 0x00000076, 0x0000006a, 0x0000007d, 0x00000061, 0x00000063, 0x00000076, 0x00000061, 0x0000006a}));
        }
    }

    public void insert(SQLiteDatabase database, T t) {
        // Skips a null database or object; the row id SQLiteDatabase.insert returns, -1 on
        // failure, is ignored.
        if (database != null && t != null) {
            try {
                database.insert(tableName, null, toContentValues(t));
            } catch (Throwable e) {
                IoUtils.logError(e);
            }
        }
    }

}
