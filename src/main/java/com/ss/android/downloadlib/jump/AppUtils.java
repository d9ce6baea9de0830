package com.ss.android.downloadlib.jump;

import android.graphics.drawable.Drawable;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

public class AppUtils {

    public static Drawable getAppIcon(TTDelegateActivity arg0, String arg1) {
        return null;
    }
}
