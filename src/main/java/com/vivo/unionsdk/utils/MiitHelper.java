package com.vivo.unionsdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.unionsdk.open.AppIdsUpdater;
import com.vivo.unionsdk.open.IdInfo;

/**
 * Reads the device's open ids (OAID, VAID, AAID) from the system id provider on a worker thread
 * and hands them to the updater. A device without the provider gives an IdInfo with empty ids.
 */
public class MiitHelper {
    private static final String ID_PROVIDER = "content://com.vivo.vms.IdProvider/IdentifierId/";
    private final AppIdsUpdater updater;

    public MiitHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    /** True for builds made for outside the mainland, which carry the asset configuration. */
    public static boolean isOutward() {
        return false;
    }

    public void getDeviceIds(final Context context) {
        final Context appContext = context.getApplicationContext();
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                IdInfo info = new IdInfo(query(appContext, "OAID"), query(appContext, "VAID"), query(appContext, "AAID"));
                if (updater != null) {
                    updater.OnIdsAvalid(info);
                }
            }
        });
    }

    private static String query(Context context, String type) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(ID_PROVIDER + type), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex("value");
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            LOG.d("MiitHelper", "id provider: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
