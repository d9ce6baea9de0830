package com.ss.android.downloadlib.jump;

public class ToolUtils {

    public static boolean isEnabled(String arg0) {
        return false;
    }
}
