/*
 * Reads an identifier by querying a content provider whose URI is decoded at call time, and
 * returns the value of one decoded column from the cursor's first row. If there is no resolver or
 * no cursor, it returns a decoded fallback string instead.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

/**
 * 通过内容提供者读取标识
 */
public final class ContentProviderIdReader extends IdProvider {

    private Context context;

    ContentProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String loadId() {
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{5816, 219, 215, 214, 204, 221, 214, 204, 130, 151, 151, 219, 215, 213, 150, 206, 209, 206, 215, 150, 206, 213, 203, 150, 241, 220, 232, 202, 215, 206, 209, 220, 221, 202, 151, 241, 220, 221, 214, 204, 209, 222, 209, 221, 202, 241, 220, 151, 247, 249, 241, 252}));
        ContentResolver contentResolver = context.getContentResolver();
        // The fallback is assigned before the query, so a null resolver or a null cursor returns
        // it unchanged.
        String result = decrypt_string.decrypt(new int[]{55338});
        if (contentResolver != null) {
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, and the cursor is closed right after that single
                // getString.
                cursor.moveToNext();
                result = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{43190, 192, 215, 218, 195, 211})));
                cursor.close();
            }
        }
        return result;
    }

}
