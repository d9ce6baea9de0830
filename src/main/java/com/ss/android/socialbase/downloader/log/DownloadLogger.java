package com.ss.android.socialbase.downloader.log;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

public class DownloadLogger {
    private static LogListener listener = null;
    private static int level = 4;

    public static void setLevel(int i) {
        level = i;
    }

    public static boolean isDebugEnabled() {
        return level <= 3;
    }

    public static void verbose(String str, String str2) {
        if (str2 == null) {
            return;
        }
        if (level <= 2) {
            Log.v(buildTag(str), str2);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.verbose(buildTag(str), str2);
        }
    }

    public static void debugDefault(String str) {
        debug(decrypt_string.decrypt(new int[]{12995, 135, 172, 180, 173, 175, 172, 162, 167, 166, 177, 143, 172, 164, 164, 166, 177}), str);
    }

    public static String buildTag(String str) {
        if (!TextUtils.isEmpty(str)) {
            return decrypt_string.decrypt(new int[]{34202, 222, 245, 237, 244, 246, 245, 251, 254, 255, 232, 183}) + str;
        }
        return decrypt_string.decrypt(new int[]{34570, 78, 101, 125, 100, 102, 101, 107, 110, 111, 120, 70, 101, 109, 109, 111, 120});
    }

    public static void debug(String str, String str2) {
        if (str2 == null) {
            return;
        }
        if (level <= 3) {
            Log.d(buildTag(str), str2);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.debug(buildTag(str), str2);
        }
    }

    public static void debugThrowable(String str, String str2, Throwable th) {
        if (str2 == null && th == null) {
            return;
        }
        if (level <= 3) {
            Log.d(buildTag(str), str2, th);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.debug(buildTag(str), str2 + th);
        }
    }

    public static void info(String str, String str2) {
        if (str2 == null) {
            return;
        }
        if (level <= 4) {
            Log.i(buildTag(str), str2);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.info(buildTag(str), str2);
        }
    }

    public static void warnDefault(String str) {
        warn(decrypt_string.decrypt(new int[]{5135, 75, 96, 120, 97, 99, 96, 110, 107, 106, 125, 67, 96, 104, 104, 106, 125}), str);
    }

    public static void warn(String str, String str2) {
        if (str2 == null) {
            return;
        }
        if (level <= 5) {
            Log.w(buildTag(str), str2);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.warn(buildTag(str), str2);
        }
    }

    public static void error(String str, String str2) {
        if (str2 == null) {
            return;
        }
        if (level <= 6) {
            Log.e(buildTag(str), str2);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.error(buildTag(str), str2);
        }
    }

    public static void errorThrowable(String str, String str2, Throwable th) {
        if (str2 == null && th == null) {
            return;
        }
        if (level <= 6) {
            Log.e(buildTag(str), str2, th);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.errorThrowable(buildTag(str), str2, th);
        }
    }

    public static abstract class LogListener {
        public void warn(String str, String str2) {
        }

        public void debug(String str, String str2) {
        }

        public void error(String str, String str2) {
        }

        public void verbose(String str, String str2) {
        }

        public void errorThrowable(String str, String str2, Throwable th) {
        }

        public void info(String str, String str2) {
        }
    }
}
