package com.vivo.mobilead.stat.report;

import android.content.Context;

/**
 * The vendor's device ids read through the stats-counting provider queries of ReportManager:
 * the OAID (type 0), the app's VAID (type 1) and whether the id service is supported (type 4).
 * Null while the report manager is not verified.
 */
public class DeviceIdUtil {
    public static String queryVaid(Context context) {
        ReportManager manager = ReportManager.getIfVerified(context);
        return manager == null ? null : manager.getCachedValue1();
    }

    public static String queryState(Context context) {
        ReportManager manager = ReportManager.getIfVerified(context);
        return manager == null ? null : manager.getCachedValue4();
    }

    public static String queryOaid(Context context) {
        ReportManager manager = ReportManager.getIfVerified(context);
        return manager == null ? null : manager.getCachedValue0();
    }
}
