/*
 * Reads an identifier from another app's content provider. It queries a decoded URI with one
 * decoded selection argument and takes one named column from the first row. A null cursor, a
 * column index not above 0, or any Throwable leaves the decoded default value.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public final class ResolverIdProvider extends IdProvider {

    private Context context;

    ResolverIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String loadId() {
        String value = decrypt_string.decrypt(new int[]{46333});
        String string = decrypt_string.decrypt(new int[]{
                18958, 109, 97, 96, 122, 107, 96, 122, 52, 33, 33, 109, 97, 99, 32, 99, 107, 103, 116, 123, 32, 104,
                98, 119, 99, 107, 32, 97, 126, 107, 96, 103, 106, 125, 106, 101, 33});
        try {
            Uri parse2 = Uri.parse(string);
            ContentResolver contentResolver = context.getContentResolver();
            String dataString = decrypt_string.decrypt(new int[]{51054, 1, 15, 7, 10});
            // Projection, selection and sort order are all null; only the single selection
            // argument is passed to the provider.
            Cursor cursor = contentResolver.query(parse2, null, null,
                    new String[]{dataString}, null);
            // A null cursor returns the default at once, before any cursor work.
            if (cursor == null) {
                return value;
            }
            cursor.moveToFirst();
            String columnName = decrypt_string.decrypt(new int[]{33076, 66, 85, 88, 65, 81});
            int columnIndex = cursor.getColumnIndex(columnName);
            if (columnIndex > 0) {
                value = cursor.getString(columnIndex);
            }
            cursor.close();
        } catch (Throwable th) {

        }
        return value;
    }
}
