/*
 * Sends tagged log messages to Android's Log and to an optional listener, passing every tag
 * through buildTag first. A static level decides which calls reach Log: a call is printed only
 * when level is at or below its priority, so the default 4 prints info, warn and error. When a
 * listener is set, it receives every non-null message whatever the level.
 */
package com.ss.android.socialbase.downloader.log;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

public class DownloadLogger {
    /**
     * Each logging method copies this into a local before the null check, so the call uses the
     * value that was checked.
     */
    private static LogListener listener = null;
    /**
     * Compared against the Android Log priority numbers: 2 verbose, 3 debug, 4 info, 5 warn, 6
     * error.
     */
    private static int level = 4;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static boolean isDebugEnabled() {
        // True when debug messages reach Log, which needs level 3 or lower.
        return level <= 3;
    }

    public static void verbose(String tag, String msg) {
        // Null messages are dropped for both Log and the listener.
        if (msg == null) {
            return;
        }
        if (level <= 2) {
            Log.v(buildTag(tag), msg);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.verbose(buildTag(tag), msg);
        }
    }

    public static void debugDefault(String msg) {
        // Uses a fixed default tag, which goes through buildTag like any other tag.
        debug(decrypt_string.decrypt(new int[]{12995, 135, 172, 180, 173, 175, 172, 162, 167, 166, 177, 143, 172, 164, 164, 166, 177}), msg);
    }

    public static String buildTag(String tag) {
        // A non-empty tag gets a fixed prefix; a null or empty tag is replaced by a fixed default
        // tag.
        if (!TextUtils.isEmpty(tag)) {
            return decrypt_string.decrypt(new int[]{34202, 222, 245, 237, 244, 246, 245, 251, 254, 255, 232, 183}) + tag;
        }
        return decrypt_string.decrypt(new int[]{34570, 78, 101, 125, 100, 102, 101, 107, 110, 111, 120, 70, 101, 109, 109, 111, 120});
    }

    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= 3) {
            Log.d(buildTag(tag), msg);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.debug(buildTag(tag), msg);
        }
    }

    public static void debugThrowable(String tag, String msg, Throwable throwable) {
        // The call is dropped only when both the message and the throwable are null, so either one
        // alone may be null.
        if (msg == null && throwable == null) {
            return;
        }
        if (level <= 3) {
            Log.d(buildTag(tag), msg, throwable);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            // The listener gets the message and throwable joined into one string, not the
            // throwable itself.
            logListener.debug(buildTag(tag), msg + throwable);
        }
    }

    public static void info(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= 4) {
            Log.i(buildTag(tag), msg);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.info(buildTag(tag), msg);
        }
    }

    public static void warnDefault(String msg) {
        warn(decrypt_string.decrypt(new int[]{5135, 75, 96, 120, 97, 99, 96, 110, 107, 106, 125, 67, 96, 104, 104, 106, 125}), msg);
    }

    public static void warn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= 5) {
            Log.w(buildTag(tag), msg);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.warn(buildTag(tag), msg);
        }
    }

    public static void error(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if (level <= 6) {
            Log.e(buildTag(tag), msg);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            logListener.error(buildTag(tag), msg);
        }
    }

    public static void errorThrowable(String tag, String msg, Throwable throwable) {
        if (msg == null && throwable == null) {
            return;
        }
        if (level <= 6) {
            Log.e(buildTag(tag), msg, throwable);
        }
        LogListener logListener = listener;
        if (logListener != null) {
            // Unlike debugThrowable, this passes the throwable to the listener as a separate
            // argument.
            logListener.errorThrowable(buildTag(tag), msg, throwable);
        }
    }

    /**
     * Every method does nothing by default, so a subclass overrides only the levels it needs.
     */
    public static abstract class LogListener {
        public void warn(String tag, String msg) {
        }

        public void debug(String tag, String msg) {
        }

        public void error(String tag, String msg) {
        }

        public void verbose(String tag, String msg) {
        }

        public void errorThrowable(String tag, String msg, Throwable throwable) {
        }

        public void info(String tag, String msg) {
        }
    }
}
