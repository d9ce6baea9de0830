/*
 * Opens a SQLite database at schema version 1 and supplies the statements that build and rebuild
 * its schema. `onCreate` runs one stored statement, and `onUpgrade` runs a different stored
 * statement before calling `onCreate` again. `PROJECTION` lists the four columns that
 * `ExperimentManager` passes to its query.
 */
package com.ss.android.downloadlib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Passed as the projection by `ExperimentManager.hasRecord`. That query only counts rows, so
     * these columns are never read there.
     */
    static final String[] PROJECTION = new String[] {
            decrypt_string.decrypt(new int[] { 33096, 23, 33, 44 }),
            decrypt_string.decrypt(new int[] { 25526, 215, 210, 233, 223, 210 }),
            decrypt_string.decrypt(new int[] { 8372, 198, 209, 197, 235, 221, 208 }),
            decrypt_string.decrypt(new int[] { 45975, 227, 254, 250, 242 })
    };

    public DatabaseHelper(Context context) {
        // The name comes from `decrypt_string`. A null factory selects the default cursor. Version
        // 1 is compared with the stored version to decide whether `onUpgrade` runs.
        super(context, decrypt_string.decrypt(new int[] { 25139, 80, 95, 90, 80, 88, 108, 86, 69, 86, 93, 71 }), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // `SQLiteOpenHelper` calls this only when the database file has no schema yet. The single
        // statement defines the table used by `ExperimentManager`.
        db.execSQL(decrypt_string.decrypt(new int[] {
                9207, 180, 165, 178, 182, 163, 178, 215,
                163, 182, 181, 187, 178, 215, 190, 177,
                215, 185, 184, 163, 215, 178, 175, 190,
                164, 163, 164, 215, 148, 155, 158, 148,
                156, 168, 146, 129, 146, 153, 131, 223,
                168, 158, 147, 215, 190, 185, 163, 178,
                176, 178, 165, 215, 167, 165, 190, 186,
                182, 165, 174, 215, 188, 178, 174, 215,
                182, 162, 163, 184, 190, 185, 180, 165,
                178, 186, 178, 185, 163, 219, 150, 147,
                168, 158, 147, 215, 190, 185, 163, 178,
                176, 178, 165, 219, 133, 146, 134, 168,
                158, 147, 215, 163, 178, 175, 163, 219,
                131, 158, 154, 146, 215, 190, 185, 163,
                178, 176, 178, 165, 222
        }));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(decrypt_string.decrypt(new int[] {
                17457, 117, 99, 126, 97, 17, 101, 112,
                115, 125, 116, 17, 120, 119, 17, 116, 105,
                120, 98, 101, 98, 17, 82, 93, 88, 82, 90,
                110, 84, 71, 84, 95, 69
        }));
        // The upgrade path ends by reusing the same creation statement, so there is no separate
        // migration step.
        onCreate(db);
    }
}
