/*
 * Generic base for one SQLite table. Subclasses supply the table name, a column map and a mapping
 * from entity to ContentValues. The base builds the creation statement from that map and inserts
 * rows with it.
 */
package com.bytedance.db.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.device.DebugLog;
import com.common.decrypt_string;

import java.util.HashMap;

public abstract class BaseTable<T> {
    protected final String defaultColumn = decrypt_string.decrypt(new int[]{27629, 178, 132, 137});
    protected final String tableName ;

    protected BaseTable(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Assembles the creation SQL from a fixed prefix, the table name, one entry per column and a
     * fixed suffix, then runs it. Any exception is printed and not rethrown.
     */
    public void createTable(SQLiteDatabase db) {
        try {
            StringBuilder sql = new StringBuilder(decrypt_string.decrypt(new int[]{43925, 214, 199, 208, 212, 193, 208, 181, 193, 212, 215, 217, 208, 181}));
            sql.append(tableName).append(decrypt_string.decrypt(new int[]{55506, 242, 250, 141, 187, 182, 242, 155, 156, 134, 151, 149, 151, 128, 242, 130, 128, 155, 159, 147, 128, 139, 242, 153, 151, 139, 242, 147, 135, 134, 157, 155, 156, 145, 128, 151, 159, 151, 156, 134, 254, 242}));

            HashMap<String, String> columnDefinition = columnDefinitions();
            if (columnDefinition == null) {
                // With no column map nothing is executed, so no table is created.
                return;
            }

            // Each column is appended as its key, a separator, its definition and a trailing
            // separator. The order follows the map's iteration order, which for a HashMap is not
            // the insertion order.
            for (String key : columnDefinition.keySet()) {
                sql.append(key).
                        append(decrypt_string.decrypt(new int[]{61318, 166})).append(columnDefinition.get(key)).append(decrypt_string.decrypt(new int[]{7502, 98}));
            }
            // 去掉最后一个分隔符
            sql.delete(sql.length() - 1, sql.length());
            sql.append(decrypt_string.decrypt(new int[]{9433, 240}));
            db.execSQL(sql.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null database or entity makes this a no-op. Insert errors are logged, not thrown.
     */
    public void insert(SQLiteDatabase db, T entity) {
        if (db != null && entity != null) {
            try {
                db.insert(tableName, null, toValues(entity));
            } catch (Exception e) {
                DebugLog.logWarning(e);
            }
        }
    }

    protected abstract HashMap<String, String> columnDefinitions();

    protected abstract ContentValues toValues(T entity);
}
