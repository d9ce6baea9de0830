package com.ss.android.downloadlib.jump;

import android.content.Context;

public class QuickAppUtils {

    /** Opens the quick app's url: AdJumpHelper.tryStartUri (package-private, hence this name). */
    public static boolean openQuickApp(Context arg0, String arg1) {
        return AdJumpHelper.tryStartUri(arg0, arg1);
    }
}
