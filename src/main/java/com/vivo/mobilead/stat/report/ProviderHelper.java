/*
 * Reads and writes values through ContentResolver calls against content URIs chosen by an integer
 * type code. queryString maps codes 0 to 5 to fixed URIs, some with the package name appended, and
 * returns a named string column from the first row. insertValues maps codes 6 and 7 the same way
 * and bulk-inserts rows. Unknown codes give null or false without touching the resolver, and
 * resolver failures are logged and turned into the same results.
 */
package com.vivo.mobilead.stat.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.util.LogUtil;

/**
 * ContentProvider数据交互
 *
 */
public class ProviderHelper {

    /**
     * Every resolver call goes through this context, so it must be non-null before either method
     * runs.
     */
    private Context context;

    /**
     * Stores the context exactly as given, without converting it to the application context.
     */
    ProviderHelper(Context c) {
        context = c;
    }

    /**
     * 存储数据
     *
     * @param type      存储地址
     * @param pkgName   应用包名
     * @param contentValues 存储数据
     * @return 是否成功
     */
    boolean insertValues(int type, String pkgName, ContentValues[] contentValues) {
        // Log tag for this method's info and error messages.
        String tag = decrypt_string.decrypt(new int[]{57326, 184, 163, 189, 177, 189, 170, 165, 177, 170, 172});
        Uri uri = null;
        // Only codes 6 and 7 have URIs here, and both append pkgName to a fixed prefix.
        switch (type) {
            case 6:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{107, 8, 4, 5, 31, 14, 5, 31, 81, 68, 68, 8, 4, 6, 69, 29, 2, 29, 4, 69, 29, 6, 24, 69, 34, 15, 59, 25, 4, 29, 2, 15, 14, 25, 68, 34, 15, 14, 5, 31, 2, 13, 2, 14, 25, 34, 15, 68, 36, 42, 34, 47, 41, 39, 42, 40, 32, 52}) + pkgName);
                break;
            case 7:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{52014, 77, 65, 64, 90, 75, 64, 90, 20, 1, 1, 77, 65, 67, 0, 88, 71, 88, 65, 0, 88, 67, 93, 0, 103, 74, 126, 92, 65, 88, 71, 74, 75, 92, 1, 103, 74, 75, 64, 90, 71, 72, 71, 75, 92, 103, 74, 1, 125, 122, 111, 122, 103, 125, 122, 103, 109, 125, 113}) + pkgName);

                break;
        }
        if (uri == null) {
            return false;
        }
        try {

            // bulkInsert returns the number of rows the provider reports as inserted.
            int insertNum = context.getContentResolver().bulkInsert(uri, contentValues);
            LogUtil.info(tag, decrypt_string.decrypt(new int[]{40980, 125, 122, 103, 113, 102, 96, 46}) + insertNum);
            // Success means at least one row; for example, a provider that reports 0 after three
            // values were sent gives false.
            return insertNum != 0;
        } catch (Exception e) {
            // Any exception from the resolver is logged and falls through to the false below.
            LogUtil.error(tag, decrypt_string.decrypt(new int[]{51410, 160, 183, 166, 167, 160, 188, 242, 187, 188, 161, 183, 160, 166, 242, 187, 161, 242, 183, 160, 160, 189, 160}));
        }
        return false;
    }


    /**
     * 读取值
     *
     * @param type    存储地址
     * @param pkgName 应用包名
     * @return 返回值
     */
    String queryString(int type, String pkgName) {
        String tag = decrypt_string.decrypt(new int[]{30178, 180, 175, 177, 189, 177, 166, 169, 189, 166, 160});
        Uri uri = null;
        // Codes 0, 3 and 5 use a fixed URI, while 1, 2 and 4 append pkgName.
        switch (type) {
            case 0:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{55280, 147, 159, 158, 132, 149, 158, 132, 202, 223, 223, 147, 159, 157, 222, 134, 153, 134, 159, 222, 134, 157, 131, 222, 185, 148, 160, 130, 159, 134, 153, 148, 149, 130, 223, 185, 148, 149, 158, 132, 153, 150, 153, 149, 130, 185, 148, 223, 191, 177, 185, 180}));
                break;
            case 1:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{54991, 172, 160, 161, 187, 170, 161, 187, 245, 224, 224, 172, 160, 162, 225, 185, 166, 185, 160, 225, 185, 162, 188, 225, 134, 171, 159, 189, 160, 185, 166, 171, 170, 189, 224, 134, 171, 170, 161, 187, 166, 169, 166, 170, 189, 134, 171, 224, 153, 142, 134, 139, 144}) + pkgName);
                break;
            case 2:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{23036, 159, 147, 146, 136, 153, 146, 136, 198, 211, 211, 159, 147, 145, 210, 138, 149, 138, 147, 210, 138, 145, 143, 210, 181, 152, 172, 142, 147, 138, 149, 152, 153, 142, 211, 181, 152, 153, 146, 136, 149, 154, 149, 153, 142, 181, 152, 211, 189, 189, 181, 184, 163}) + pkgName);
                break;
            case 3:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{51741, 126, 114, 115, 105, 120, 115, 105, 39, 50, 50, 126, 114, 112, 51, 107, 116, 107, 114, 51, 107, 112, 110, 51, 84, 121, 77, 111, 114, 107, 116, 121, 120, 111, 50, 84, 121, 120, 115, 105, 116, 123, 116, 120, 111, 84, 121, 50, 72, 89, 84, 89}));
                break;
            case 4:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{4763, 248, 244, 245, 239, 254, 245, 239, 161, 180, 180, 248, 244, 246, 181, 237, 242, 237, 244, 181, 237, 246, 232, 181, 210, 255, 203, 233, 244, 237, 242, 255, 254, 233, 180, 210, 255, 254, 245, 239, 242, 253, 242, 254, 233, 210, 255, 180, 212, 218, 210, 223, 200, 207, 218, 207, 206, 200, 196}) + pkgName);
                break;
            case 5:
                uri = Uri.parse(decrypt_string.decrypt(new int[]{61899, 168, 164, 165, 191, 174, 165, 191, 241, 228, 228, 168, 164, 166, 229, 189, 162, 189, 164, 229, 170, 169, 174, 229, 174, 179, 162, 175, 174, 165, 191, 162, 173, 162, 174, 185, 228, 172, 190, 162, 175}));
                break;
        }
        // Codes outside 0 to 5 return null before any query.
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        String value = null;
        try {
            // Projection, selection, arguments and sort order are all null, so the provider
            // returns its default columns and rows.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, and an empty cursor leaves value null.
                if (cursor.moveToNext()) {
                    // The column is found by name on each query rather than by a fixed position.
                    int valueIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{19120, 198, 209, 220, 197, 213}));
                    value = cursor.getString(valueIndex);
                }
            } else {
                // A null cursor is logged and value stays null.
                LogUtil.info(tag, decrypt_string.decrypt(new int[]{37132, 126, 105, 120, 121, 126, 98, 44, 111, 121, 126, 127, 99, 126, 44, 101, 127, 44, 98, 121, 96, 96, 32, 126, 105, 120, 121, 126, 98}));
            }
        } catch (Exception e) {
            // A failure in the query or the read is logged and the method returns null.
            LogUtil.error(tag, decrypt_string.decrypt(new int[]{51200, 114, 101, 116, 117, 114, 110, 32, 99, 117, 114, 115, 111, 114, 32, 105, 115, 32, 101, 114, 114, 111, 114}));
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
