package com.ss.android.downloadlib.jump;

import android.content.Context;

public class QuickAppUtils {

    public static boolean openQuickApp(Context arg0, String arg1) {
        return false;
    }
}
