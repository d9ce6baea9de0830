/*
 * Gives the cache its own SQLite database: it opens a database whose name is decoded at runtime,
 * creates the schema with one decoded statement, and migrates older copies when the stored version
 * is below 3. SqlCache builds one instance per singleton and uses it for all its reads and writes.
 */
package com.bykv.vk.openvk.component.video.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // The name comes from a decoded string, and the version is fixed at 3. Raising this number
        // makes Android call onUpgrade with the stored version as oldVersion.
        super(context, decrypt_string.decrypt(new int[]{43156, 224, 224, 203, 251, 228, 241, 250, 203, 231, 240, 255, 203, 226, 253, 240, 241, 251, 186, 240, 246}), null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(decrypt_string.decrypt(new int[]{9577, 42, 59, 44, 40, 61, 44, 73, 61, 40, 43, 37, 44, 73, 32, 47, 73, 39, 38, 61, 73, 44, 49, 32, 58, 61, 58, 73, 31, 0, 13, 12, 6, 54, 1, 29, 29, 25, 54, 1, 12, 8, 13, 12, 27, 54, 29, 65, 54, 0, 13, 73, 32, 39, 61, 44, 46, 44, 59, 73, 57, 59, 32, 36, 40, 59, 48, 73, 34, 44, 48, 73, 40, 60, 61, 38, 32, 39, 42, 59, 44, 36, 44, 39, 61, 69, 2, 12, 16, 73, 61, 44, 49, 61, 69, 4, 0, 4, 12, 73, 61, 44, 49, 61, 69, 10, 6, 7, 29, 12, 7, 29, 37, 12, 7, 14, 29, 1, 73, 32, 39, 61, 44, 46, 44, 59, 69, 15, 5, 8, 14, 73, 32, 39, 61, 44, 46, 44, 59, 69, 12, 17, 29, 27, 8, 73, 61, 44, 49, 61, 64}));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both upgrade paths that start from a known schema run this statement, so any change to
        // it affects upgrades from version 1 and from version 2.
        String sharedStep = decrypt_string.decrypt(new int[]{36498, 211, 222, 198, 215, 192, 178, 198, 211, 208, 222, 215, 178, 228, 251, 246, 247, 253, 205, 250, 230, 230, 226, 205, 250, 247, 243, 246, 247, 224, 205, 230, 178, 211, 214, 214, 178, 209, 221, 222, 199, 223, 220, 178, 247, 234, 230, 224, 243, 178, 198, 215, 202, 198, 178, 214, 215, 212, 211, 199, 222, 198, 178, 181, 181});
        // Version 1 needs one extra statement before the shared one, and version 2 needs only the
        // shared one. The order inside the version 1 branch matters, because the shared step
        // assumes the first statement has already run.
        if (oldVersion == 1) {
            db.execSQL(decrypt_string.decrypt(new int[]{58233, 56, 53, 45, 60, 43, 89, 45, 56, 59, 53, 60, 89, 15, 16, 29, 28, 22, 38, 17, 13, 13, 9, 38, 17, 28, 24, 29, 28, 11, 38, 13, 89, 56, 61, 61, 89, 58, 54, 53, 44, 52, 55, 89, 31, 21, 24, 30, 89, 48, 55, 45, 60, 62, 60, 43, 89, 61, 60, 63, 56, 44, 53, 45, 89, 73}));
            db.execSQL(sharedStep);
        } else if (oldVersion == 2) {
            db.execSQL(sharedStep);
        } else {
            // Any other old version is not migrated in place. One statement runs first, and then
            // the onCreate schema statement runs again on the same connection.
            db.execSQL(decrypt_string.decrypt(new int[]{45282, 166, 176, 173, 178, 194, 182, 163, 160, 174, 167, 194, 171, 164, 194, 167, 186, 171, 177, 182, 177, 194, 148, 139, 134, 135, 141, 189, 138, 150, 150, 146, 189, 138, 135, 131, 134, 135, 144, 189, 150}));
            onCreate(db);
        }
    }
}
