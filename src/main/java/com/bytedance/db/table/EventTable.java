/*
 * Stores EventRecord rows in one table. The insert method skips a record whose id is already
 * present and writes it through the base class. It then runs a follow-up statement that refers to
 * this table and the limit 500. The column map and toValues decide the schema and which fields are
 * written.
 */
package com.bytedance.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.crash.core.db.model.EventRecord;
import com.bytedance.device.DebugLog;
import com.common.decrypt_string;

import java.util.HashMap;

public class EventTable extends BaseTable<EventRecord> {

    public EventTable() {
        super(decrypt_string.decrypt(new int[]{14230, 242, 227, 230, 250, 255, 245, 247, 226, 243, 250, 249, 241}));
    }

    /**
     * Returns true only when a query with one bound argument, the key, yields at least one row. A
     * null or empty key gives false. A failed query also gives false, because count stays 0.
     */
    public boolean exists(SQLiteDatabase db, String primaryKey) {
        if (db != null && !TextUtils.isEmpty(primaryKey)) {
            int count = 0;
            try {
                Cursor cursor = db.query(tableName, null, decrypt_string.decrypt(new int[]{13926, 22, 7, 18, 14, 91, 89}), new String[]{primaryKey}, null, null, null);
                count = cursor.getCount();
                cursor.close();
            } catch (Exception e) {
                DebugLog.logWarning(e);
            }

            return count > 0;
        } else {
            return false;
        }
    }

    @Override
    public void insert(SQLiteDatabase db, EventRecord record) {
        // Used twice in the follow-up statement below.
        String repeatedPart = decrypt_string.decrypt(new int[]{14342, 89, 111, 98}) ;
        // Because a failed lookup reports false, a record is still inserted when the existence
        // check throws.
        if (record != null && !exists(db, record.id)) {
            super.insert(db, record);

            try {
                // Runs after every insert that passed the id check, even if the base insert
                // failed, since that failure is only logged. The statement is built from fixed
                // fragments, the table name twice, repeatedPart twice and the number 500. Errors
                // here are logged too.
                db.execSQL(new StringBuilder().append(decrypt_string.decrypt(new int[]{37891, 103, 102, 111, 102, 119, 102, 35, 101, 113, 108, 110, 35})).append(tableName).append(decrypt_string.decrypt(new int[]{18164, 212, 131, 156, 145, 134, 145, 212})).append(repeatedPart)
                        .append(decrypt_string.decrypt(new int[]{48163, 3, 74, 77, 3, 11, 80, 70, 79, 70, 64, 87, 3})).append(repeatedPart).append(decrypt_string.decrypt(new int[]{7256, 120, 62, 42, 55, 53, 120})).append(tableName).append(decrypt_string.decrypt(new int[]{7702, 54, 121, 100, 114, 115, 100, 54, 116, 111, 54}))
                        .append(decrypt_string.decrypt(new int[]{32483, 138, 141, 144, 134, 145, 151, 188, 151, 138, 142, 134})).append(decrypt_string.decrypt(new int[]{5593, 249, 189, 188, 170, 186, 249, 181, 176, 180, 176, 173, 249, 232, 233, 233, 233, 249, 182, 191, 191, 170, 188, 173, 249})).append(500).append(decrypt_string.decrypt(new int[]{37719, 126}))
                        .toString());
            } catch (Exception e) {
                DebugLog.logWarning(e);
            }
        }
    }

    @Override
    protected HashMap<String, String> columnDefinitions() {
        // Four columns, three of which share one type definition. Because the map is a HashMap,
        // their order in the creation statement is not the order of these puts.
        HashMap<String, String> columnDefinition = new HashMap<>();
        String firstColumn = decrypt_string.decrypt(new int[]{62440, 152, 137, 156, 128});
        String commonDefinition = decrypt_string.decrypt(new int[]{1645, 57, 40, 53, 57});
        columnDefinition.put(firstColumn, commonDefinition);
        columnDefinition.put(decrypt_string.decrypt(new int[]{52559, 38, 33, 60, 42, 61, 59, 16, 59, 38, 34, 42}), decrypt_string.decrypt(new int[]{38575, 230, 225, 251, 234, 232, 234, 253}));
        columnDefinition.put(decrypt_string.decrypt(new int[]{20692, 177, 172, 160, 229}), commonDefinition);
        columnDefinition.put(decrypt_string.decrypt(new int[]{22910, 27, 6, 10, 76}), commonDefinition);
        return columnDefinition;
    }

    @Override
    protected ContentValues toValues(EventRecord record) {
        // Only two values are written, taken from record.id and record.time. Any other column is
        // left unset.
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{13672, 24, 9, 28, 0}), record.id);
        values.put(decrypt_string.decrypt(new int[]{42031, 70, 65, 92, 74, 93, 91, 112, 91, 70, 66, 74}), record.time);
        return values;
    }
}
