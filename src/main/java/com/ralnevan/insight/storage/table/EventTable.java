/*
 * Defines the event table: its columns, how a CustomEvent maps to a row, a lookup by event name,
 * and an insert that skips names already present. Every insert, including calls through the base
 * insert method, goes through insertEvent. insertEvent checks hasRecord first, writes the row
 * through Table.insert and then runs one more SQL statement built around the table name.
 * DatabaseManager calls these methods with its shared database under its own lock.
 */
package com.ralnevan.insight.storage.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.event.CustomEvent;
import com.common.decrypt_string;

import java.util.HashMap;

public final class EventTable extends Table<CustomEvent> {

    public EventTable() {
        // The decoded name becomes tableName, which createTable, the inserts, the extra statement
        // and hasRecord's query all use.
        super(decrypt_string.decrypt(new int[]{0x00008d37, 0x00000053, 0x00000042, 0x00000047, 0x0000005b, 0x0000005e, 0x00000054, 0x00000056, 0x00000043, 0x00000052, 0x0000005b, 0x00000058, 0x00000050}));
    }

    @Override
    protected final ContentValues toContentValues(CustomEvent customEvent) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{0x0000519b, 0x000000eb, 0x000000fa, 0x000000ef, 0x000000f3}), customEvent.eventName);
        contentValues.put(decrypt_string.decrypt(new int[]{0x0000f473, 0x0000001a, 0x0000001d, 0x00000000, 0x00000016, 0x00000001, 0x00000007, 0x0000002c, 0x00000007, 0x0000001a, 0x0000001e, 0x00000016}), Long.valueOf(customEvent.timestamp));
        return contentValues;
    }

    @Override
    protected final HashMap<String, String> getColumnDefinitions() {
        HashMap<String, String> columnMap = new HashMap<>();
        String nameColumn = decrypt_string.decrypt(new int[]{0x0000d9f0, 0x00000080, 0x00000091, 0x00000084, 0x00000098});
        String columnType = decrypt_string.decrypt(new int[]{0x00002c9d, 0x000000c9, 0x000000d8, 0x000000c5, 0x000000c9});
        columnMap.put(nameColumn, columnType);
        columnMap.put(decrypt_string.decrypt(new int[]{0x0000c233, 0x0000005a, 0x0000005d, 0x00000040, 0x00000056, 0x00000041, 0x00000047, 0x0000006c, 0x00000047, 0x0000005a, 0x0000005e, 0x00000056}), decrypt_string.decrypt(new int[]{0x0000b4de, 0x00000097, 0x00000090, 0x0000008a, 0x0000009b, 0x00000099, 0x0000009b, 0x0000008c}));
        columnMap.put(decrypt_string.decrypt(new int[]{0x00007d14, 0x00000071, 0x0000006c, 0x00000060, 0x00000025}), columnType);
        columnMap.put(decrypt_string.decrypt(new int[]{0x0000dcc4, 0x000000a1, 0x000000bc, 0x000000b0, 0x000000f6}), columnType);
        return columnMap;
    }

    public final void insertEvent(SQLiteDatabase sqLiteDatabase, CustomEvent customEvent) {
        // Null events and names hasRecord already finds are ignored, so two calls with the same
        // name write one row. A null or empty name passes this check, because hasRecord returns
        // false for it.
        if (customEvent != null && !hasRecord(sqLiteDatabase, customEvent.eventName)) {
            // Calls the base method directly, since this.insert is overridden to come back here
            // and would recurse.
            super.insert(sqLiteDatabase, customEvent);

            // Runs only after an insert attempt. The statement joins a prefix, the table name, a
            // middle fragment, the table name again and a closing fragment. Its errors are logged
            // and do not undo the insert.
            String statementPrefix = decrypt_string.decrypt(new int[]{0x000070f6, 0x00000092, 0x00000093, 0x0000009a, 0x00000093, 0x00000082, 0x00000093, 0x000000d6, 0x00000090, 0x00000084, 0x00000099, 0x0000009b, 0x000000d6});
            try {
                sqLiteDatabase.execSQL(new StringBuilder(statementPrefix).append(this.tableName).append(
                        decrypt_string.decrypt(new int[]{0x00000f44, 0x00000064, 0x00000033, 0x0000002c, 0x00000021, 0x00000036, 0x00000021, 0x00000064, 0x0000001b, 0x0000002d, 0x00000020, 0x00000064, 0x0000002d, 0x0000002a, 0x00000064, 0x0000006c, 0x00000037, 0x00000021, 0x00000028, 0x00000021, 0x00000027, 0x00000030, 0x00000064, 0x0000001b, 0x0000002d, 0x00000020, 0x00000064, 0x00000022, 0x00000036, 0x0000002b, 0x00000029, 0x00000064}))
                        .append(this.tableName).append(decrypt_string.decrypt(new int[]{0x0000fe3a, 0x0000001a, 0x00000055, 0x00000048, 0x0000005e, 0x0000005f, 0x00000048, 0x0000001a, 0x00000058, 0x00000043, 0x0000001a, 0x00000053, 0x00000054, 0x00000049, 0x0000005f, 0x00000048, 0x0000004e, 0x00000065, 0x0000004e, 0x00000053, 0x00000057, 0x0000005f, 0x0000001a, 0x0000005e, 0x0000005f, 0x00000049, 0x00000059, 0x0000001a, 0x00000056, 0x00000053, 0x00000057, 0x00000053, 0x0000004e, 0x0000001a, 0x0000000b, 0x0000000a, 0x0000000a, 0x0000000a, 0x0000001a, 0x00000055, 0x0000005c, 0x0000005c, 0x00000049, 0x0000005f, 0x0000004e, 0x0000001a, 0x0000000f, 0x0000000a, 0x0000000a, 0x00000013})).toString());
            } catch (Exception e) {
                IoUtils.logError(e);
            }
        }
    }

    @Override
    public final void insert(SQLiteDatabase sqLiteDatabase, CustomEvent customEvent) {
        insertEvent(sqLiteDatabase, customEvent);
    }

    public final boolean hasRecord(SQLiteDatabase sqLiteDatabase, String eventName) {
        // Returns false without querying when there is no database or the name is null or empty.
        if (sqLiteDatabase == null || TextUtils.isEmpty(eventName)) {
            return false;
        }
        int count = 0;
        try {
            // The decoded string is the selection, with eventName bound as its only argument; the
            // null column list selects all columns.
            Cursor cursor = sqLiteDatabase.query(this.tableName, null,
                    decrypt_string.decrypt(new int[]{0x00002857, 0x00000027, 0x00000036, 0x00000023, 0x0000003f, 0x0000006a, 0x00000068})
                    , new String[]{eventName}, null, null, null);
            // Any match counts: a count of 2, for example, still returns true.
            count = cursor.getCount();
            // Close errors are logged separately, so the count already read is still used.
            try {
                cursor.close();
            } catch (Throwable e) {
                IoUtils.logError(e);
            }
        } catch (Throwable e) {
            // A failed query reads as no record, which lets insertEvent go on to insert.
            count = 0;
            IoUtils.logError(e);
        }
        if (count > 0) {
            return true;
        }
        return false;
    }

}
