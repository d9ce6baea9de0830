package com.ss.android.downloadlib.jump;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

public class AppUtils {

    public static Intent getLaunchIntent(TTDelegateActivity arg0, String arg1) {
        return null;
    }

    public static Drawable getAppIcon(TTDelegateActivity arg0, String arg1) {
        return null;
    }
}
