package com.valtevio.cnoaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the OAID from the ROM's identifier provider.
 */
public class DeviceID {

    private static final Uri ID_PROVIDER = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    public static void getOAID(Context context, IGetter getter) {
        Context ctx = context != null ? context : DeviceIdentifier.application;
        String oaid = null;
        try (Cursor cursor = ctx.getContentResolver().query(ID_PROVIDER, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("value");
                oaid = index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            getter.onOAIDGetError(e);
            return;
        }
        if (TextUtils.isEmpty(oaid)) {
            getter.onOAIDGetError(new IllegalStateException("OAID unsupported on this device"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
