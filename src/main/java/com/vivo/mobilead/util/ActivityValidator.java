package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;

public class ActivityValidator {
    public static Object showIfValid(ShowCallback arg0, Context arg1) {
        return null;
    }
    public static boolean isValid(Context arg0) {
        return false;
    }
    public static Object runIfValid(ShowAction arg0, Context arg1) {
        return null;
    }
    public static boolean isValid(Activity arg0) {
        return false;
    }
    public static boolean isFinishing(Context arg0) {
        return false;
    }
    public static Object safeShow(ShowCallback arg0, Context arg1) {
        return null;
    }
}
