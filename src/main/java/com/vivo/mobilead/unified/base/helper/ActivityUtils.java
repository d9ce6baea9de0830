package com.vivo.mobilead.unified.base.helper;

import android.app.Activity;
import android.content.Context;

public class ActivityUtils {
    public static Context getActivityContext(Context arg0) {
        return null;
    }
    public static Activity getActivity(Context arg0) {
        return null;
    }
}
