/*
 * Opens a local SQLite cache database and keeps a single cache table in it, creating the table on
 * first open. When the stored schema version differs from the requested one, up or down, it drops
 * the table and recreates it, discarding its rows rather than migrating them. The create and drop
 * statements are built by joining decoded string fragments with a table name. SQL errors are
 * logged and swallowed, so a failed create still leaves the database open, just without the table.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class CacheDbHelper extends SQLiteOpenHelper {
    /**
     * Builds the create statement by appending decoded fragments after tableName in a fixed order.
     * That order decides the column order and the whole statement text, so moving or removing one
     * append changes the schema that is created. tableName is appended as is, so it must already
     * be a valid SQL identifier.
     */
    private String buildCreateSql(String tableName) {
        return new StringBuilder(decrypt_string.decrypt(new int[]{13341, 94, 79, 88, 92, 73, 88, 61, 73, 92, 95, 81, 88, 61, 84, 91, 61, 83, 82, 73, 61, 88, 69, 84, 78, 73, 78, 61}))
                .append(tableName)
                .append(decrypt_string.decrypt(new int[]{43733, 245, 253}))
                .append(decrypt_string.decrypt(new int[]{4888, 113, 124}))
                .append(decrypt_string.decrypt(new int[]{48162, 2, 107, 108, 118, 103, 101, 103, 112, 2, 114, 112, 107, 111, 99, 112, 123, 2, 105, 103, 123, 2, 99, 119, 118, 109, 107, 108, 97, 112, 103, 111, 103, 108, 118, 14}))
                .append(decrypt_string.decrypt(new int[]{15039, 202, 205, 211}))
                .append(decrypt_string.decrypt(new int[]{7253, 117, 1, 16, 13, 1, 121}))
                .append(decrypt_string.decrypt(new int[]{3815, 132, 136, 136, 151}))
                .append(decrypt_string.decrypt(new int[]{36627, 51, 101, 114, 97, 112, 123, 114, 97, 72, 33, 35, 78, 63}))
                .append(decrypt_string.decrypt(new int[]{40450, 97, 112, 103, 99, 118, 103, 93, 118, 107, 111, 103}))
                .append(decrypt_string.decrypt(new int[]{14487, 183, 219, 216, 217, 208, 187}))
                .append(decrypt_string.decrypt(new int[]{37324, 190, 169, 189, 133, 168}))
                .append(decrypt_string.decrypt(new int[]{7253, 117, 1, 16, 13, 1, 121}))
                .append(decrypt_string.decrypt(new int[]{31561, 57, 38, 58, 0, 45}))
                .append(decrypt_string.decrypt(new int[]{7253, 117, 1, 16, 13, 1, 121}))
                .append(decrypt_string.decrypt(new int[]{40397, 161, 168, 187, 168, 161}))
                .append(decrypt_string.decrypt(new int[]{37648, 48, 121, 126, 100, 60}))
                .append(decrypt_string.decrypt(new int[]{13609, 93, 65, 64, 91, 77, 118, 91, 76, 89, 70, 91, 93}))
                .append(decrypt_string.decrypt(new int[]{37648, 48, 121, 126, 100, 60}))
                .append(decrypt_string.decrypt(new int[]{14682, 40, 63, 59, 41, 53, 52}))
                .append(decrypt_string.decrypt(new int[]{7253, 117, 1, 16, 13, 1, 121}))
                .append(decrypt_string.decrypt(new int[]{45973, 231, 240, 229, 250, 231, 225, 202, 243, 249, 244, 242}))
                .append(decrypt_string.decrypt(new int[]{37366, 214, 128, 151, 132, 149, 158, 151, 132, 173, 199, 171, 218}))
                .append(decrypt_string.decrypt(new int[]{23285, 135, 144, 129, 135, 140, 170, 129, 156, 152, 144}))
                .append(decrypt_string.decrypt(new int[]{15371, 43, 66, 69, 95, 78, 76, 78, 89, 34, 48}))
                .toString();
    }

    /**
     * Returns a decoded prefix followed by tableName, with nothing in between.
     */
    private String buildDropSql(String tableName) {
        return decrypt_string.decrypt(new int[]{54339, 7, 17, 12, 19, 99, 23, 2, 1, 15, 6, 99, 10, 5, 99, 6, 27, 10, 16, 23, 16, 99})
                + tableName;
    }

    /**
     * Any exception from building or running the create statement is caught and logged here. Only
     * a failure while decoding the name, which happens outside the try, can reach the catch in
     * onCreate.
     */
    private void createTable(SQLiteDatabase db) {
        String tableName = decrypt_string.decrypt(new int[]{5072, 166, 185, 166, 191, 143, 162, 181, 160, 191, 162, 164, 143, 165, 162, 188});
        try {
            db.execSQL(buildCreateSql(tableName));
        } catch (Exception e2) {
            VADLog.e(decrypt_string.decrypt(new int[]{45487, 235, 237, 231, 202, 195, 223, 202, 221}),
                    decrypt_string.decrypt(new int[]{6957, 78, 95, 72, 76, 89, 72, 13, 89, 76, 79, 65, 72, 13, 75, 76, 68, 65, 72, 73, 23, 13}) + e2.getMessage());
        }
    }

    /**
     * Errors are logged and not rethrown, so onUpgrade and onDowngrade still call onCreate after a
     * failed drop. If the old table survived, that create may fail too and is only logged.
     */
    private void dropTable(SQLiteDatabase db) {
        String tableName = decrypt_string.decrypt(new int[]{9681, 167, 184, 167, 190, 142, 163, 180, 161, 190, 163, 165, 142, 164, 163, 189});
        try {
            db.execSQL(buildDropSql(tableName));
        } catch (Exception e2) {
            VADLog.e(decrypt_string.decrypt(new int[]{14588, 184, 190, 180, 153, 144, 140, 153, 142}),
                    decrypt_string.decrypt(new int[]{42209, 133, 147, 142, 145, 193, 149, 128, 131, 141, 132, 193, 135, 128, 136, 141, 132, 133, 219, 193}) + e2.getMessage());
        }
    }

    /**
     * Passes the application context, so the helper holds no reference to a shorter-lived context.
     * It then uses the decoded database name and the default version 4 from the two-argument
     * constructor.
     */
    public CacheDbHelper(Context context) {
        this(context.getApplicationContext(), decrypt_string.decrypt(new int[]{23930, 12, 19, 12, 21, 21, 10, 31, 20, 27, 30, 9, 30, 17, 84, 30, 24}));
    }

    /**
     * SQLiteOpenHelper calls this when the database file is first created, and onUpgrade and
     * onDowngrade call it after dropping the table.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        try {
            createTable(db);
        } catch (Exception e2) {
            VADLog.e(decrypt_string.decrypt(new int[]{11283, 87, 81, 91, 118, 127, 99, 118, 97}),
                    decrypt_string.decrypt(new int[]{32641, 238, 239, 194, 243, 228, 224, 245, 228, 161, 196, 249, 226, 228, 241, 245, 232, 238, 239, 175, 175, 175}) + e2);
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Repeats the framework's own condition for calling onUpgrade. For example, a stored
        // version 3 with a helper version of 4 drops the table and recreates it empty.
        if (newVersion > oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, SQLiteOpenHelper's default onDowngrade throws. Here, a stored
        // version 5 opened with version 4 drops and recreates the table instead, losing its rows.
        if (newVersion < oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }

    public CacheDbHelper(Context context, String name) {
        // Version 4 is the default schema version, and raising it makes the next open wipe the
        // cache table through onUpgrade.
        this(context, name, 4);
    }

    public CacheDbHelper(Context context, String name, int version) {
        // A null cursor factory makes queries use the default cursor type.
        this(context, name, null, version);
    }

    public CacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The superclass only records these values, and the database is not opened until
        // getReadableDatabase or getWritableDatabase is called.
        super(context, name, factory, version);
    }
}
