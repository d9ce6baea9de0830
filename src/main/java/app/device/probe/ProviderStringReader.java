package app.device.probe;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public class ProviderStringReader {
    private final Context context;

    public ProviderStringReader(Context context) {
        this.context = context;
    }

    public String queryProviderString() {
        Uri uri = Uri.parse((String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

        }), new byte[]{}));
        String value = null;

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String columnName = decrypt_string.decrypt(new int[]{

                    });
                    int columnIndex = cursor.getColumnIndex((String) StringDecoder.decode(16777217, 0, 0L, columnName, new byte[]{}));
                    value = cursor.getString(columnIndex);
                }
            }
        } catch (Throwable error) {
            String ignoredValue = (String) StringDecoder.decode(16777217, 0, 0L, decrypt_string.decrypt(new int[]{

            }), new byte[]{});
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable ignored) {
                }
            }

        }

        return value;
    }
}
