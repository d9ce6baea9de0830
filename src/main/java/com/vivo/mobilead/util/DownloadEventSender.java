package com.vivo.mobilead.util;

import android.content.Context;

public class DownloadEventSender {
    public static String buildScript(Context context, Object arg1, Object arg2) {
        return null;
    }
}
