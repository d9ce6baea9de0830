package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.decrypt_string;

/**
 * The ad loader's database: the plugin records (keyed by type) and their active states (keyed
 * by id). The table and column names are those DatabaseAccessor writes.
 */
public class LoadDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "adload.db";
    private static final int DB_VERSION = 1;

    public LoadDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    private static String q(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String d(int[] hidden) {
        return q(decrypt_string.decrypt(hidden));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + d(new int[]{58439, 55, 43, 50, 32, 46, 41}) + " ("
                + d(new int[]{13791, 175, 179, 170, 184, 182, 177, 140, 169}) + " INTEGER PRIMARY KEY, "
                + d(new int[]{62858, 250, 230, 255, 237, 227, 228, 217, 252, 196}) + " TEXT, "
                + d(new int[]{6380, 156, 128, 153, 139, 133, 130, 173, 156, 133, 186, 137, 158, 159, 133, 131, 130}) + " INTEGER, "
                + d(new int[]{17438, 127, 110, 110, 114, 103, 80, 123, 106, 74, 103, 110, 123}) + " TEXT, "
                + d(new int[]{47400, 74, 73, 91, 77, 120, 68, 93, 79, 65, 70}) + " TEXT, "
                + d(new int[]{3804, 172, 169, 175, 180, 136, 165, 172, 185}) + " INTEGER, "
                + d(new int[]{12294, 118, 115, 117, 110, 79, 98}) + " TEXT, "
                + d(new int[]{50021, 22, 17, 4, 17, 16, 22}) + " INTEGER, "
                + d(new int[]{8667, 181, 190, 163, 175, 137, 190, 170, 174, 190, 168, 175, 143, 178, 182, 190}) + " INTEGER, "
                + d(new int[]{28595, 210, 195, 216, 245, 218, 223, 214, 227, 210, 199, 219}) + " TEXT, "
                + d(new int[]{38834, 209, 222, 211, 193, 193, 226, 211, 198, 218, 193}) + " TEXT, "
                + d(new int[]{26893, 120, 127, 97}) + " TEXT, "
                + d(new int[]{1481, 167, 172, 172, 173, 153, 187, 172, 133, 166, 168, 173}) + " INTEGER, "
                + d(new int[]{46827, 134, 143, 222}) + " TEXT, "
                + d(new int[]{15832, 185, 187, 172, 177, 174, 177, 172, 161, 145, 182, 190, 183, 171}) + " TEXT, "
                + d(new int[]{25692, 46, 57, 63, 57, 53, 42, 57, 46, 21, 50, 58, 51, 47}) + " TEXT, "
                + d(new int[]{60299, 238, 243, 255, 249, 234, 232, 255, 216, 228}) + " INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + d(new int[]{40040, 24, 4, 29, 15, 1, 6, 55, 26, 13, 9, 12, 17}) + " ("
                + d(new int[]{15221, 5, 25, 0, 18, 28, 27, 38, 3}) + " INTEGER PRIMARY KEY, "
                + d(new int[]{19103, 239, 237, 250, 207, 243, 234, 248, 246, 241, 204, 233}) + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
