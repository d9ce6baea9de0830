package com.vivo.mobilead.stat.report;

import android.content.Context;

public class DeviceIdUtil {
    public static String queryVaid(Context arg0) {
        return null;
    }
    public static String queryState(Context arg0) {
        return null;
    }
    public static String queryOaid(Context arg0) {
        return null;
    }
    public static class and {
    }
}
