package com.bytedance.sdk.component.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * The SDK's log. Nothing is written unless debug logging has been opened (openDebug), and
 * tags get the SDK prefix. A listener, when set, sees every message that is written.
 */
public class LogUtils {
    public interface LogListener {
        void onLog(String level, String tag, String msg, Throwable t);
    }

    private static final String TAG = "TTAdSdk";
    private static volatile boolean debug = false;
    private static volatile int level = Log.VERBOSE;
    private static volatile LogListener listener;

    public static void openDebug() {
        debug = true;
        level = Log.DEBUG;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugOpened() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug && level <= Log.DEBUG;
    }

    public static boolean isLogEnabled() {
        return debug;
    }

    public static void setLogListener(LogListener logListener) {
        listener = logListener;
    }

    public static String formatTag(String tag) {
        if (tag == null || tag.isEmpty()) {
            return TAG;
        }
        return tag.startsWith(TAG) ? tag : TAG + "-" + tag;
    }

    public static void logJson(String tag, JSONObject json) {
        write('d', tag, json == null ? null : json.toString(), null);
    }

    public static void logValues(String tag, String name, float value) {
        write('d', tag, name + value, null);
    }

    public static void logValues(String tag, String name, float value, String unit) {
        write('d', tag, name + value + unit, null);
    }

    public static void logValues(String tag, String name, float value, String name2, String value2, int count) {
        write('d', tag, name + value + name2 + value2 + count, null);
    }

    public static void debug(String msg) {
        write('d', TAG, msg, null);
    }

    public static void debug(String tag, String msg) {
        write('d', tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        write('d', tag, msg, t);
    }

    public static void debug(String tag, Throwable t) {
        write('d', tag, t == null ? null : t.getMessage(), t);
    }

    public static void debug(String tag, Object... args) {
        write('d', tag, join(args), null);
    }

    public static void d(String msg) {
        write('d', TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        write('d', tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable t) {
        write('d', tag, msg, t);
    }

    public static void d(String tag, Throwable t) {
        write('d', tag, t == null ? null : t.getMessage(), t);
    }

    public static void d(String tag, Object... args) {
        write('d', tag, join(args), null);
    }

    public static void log(String msg) {
        write('d', TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        write('d', tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        write('d', tag, msg, t);
    }

    public static void log(String tag, Throwable t) {
        write('d', tag, t == null ? null : t.getMessage(), t);
    }

    public static void log(String tag, Object... args) {
        write('d', tag, join(args), null);
    }

    public static void print(String msg) {
        write('d', TAG, msg, null);
    }

    public static void print(String tag, String msg) {
        write('d', tag, msg, null);
    }

    public static void debugMessage(String msg) {
        write('d', TAG, msg, null);
    }

    public static void logMessage(String msg) {
        write('d', TAG, msg, null);
    }

    public static void logMessage(String tag, String msg) {
        write('d', tag, msg, null);
    }

    public static void logWithTag(String msg) {
        write('d', TAG, msg, null);
    }

    public static void logWithTag(String tag, String msg) {
        write('d', tag, msg, null);
    }

    public static void logWithTag(String tag, String msg, Throwable t) {
        write('d', tag, msg, t);
    }

    public static void logWithTag(String tag, Throwable t) {
        write('d', tag, t == null ? null : t.getMessage(), t);
    }

    public static void logWithTag(String tag, Object... args) {
        write('d', tag, join(args), null);
    }

    public static void logTagged(String tag, String msg) {
        write('d', tag, msg, null);
    }

    public static void logArgs(String tag, Throwable t) {
        write('d', tag, t == null ? null : t.getMessage(), t);
    }

    public static void logArgs(String tag, Object... args) {
        write('d', tag, join(args), null);
    }

    public static void printArgs(String tag, Object... args) {
        write('d', tag, join(args), null);
    }

    public static void debugWithError(String tag, String msg, Throwable t) {
        write('d', tag, msg, t);
    }

    public static void debugException(String tag, String msg, Throwable t) {
        write('d', tag, msg, t);
    }

    public static void info(String msg) {
        write('i', TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        write('i', tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        write('i', tag, msg, t);
    }

    public static void info(String tag, Throwable t) {
        write('i', tag, t == null ? null : t.getMessage(), t);
    }

    public static void info(String tag, Object... args) {
        write('i', tag, join(args), null);
    }

    public static void i(String msg) {
        write('i', TAG, msg, null);
    }

    public static void i(String tag, String msg) {
        write('i', tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        write('i', tag, msg, t);
    }

    public static void i(String tag, Throwable t) {
        write('i', tag, t == null ? null : t.getMessage(), t);
    }

    public static void i(String tag, Object... args) {
        write('i', tag, join(args), null);
    }

    public static void infoArgs(String tag, Object... args) {
        write('i', tag, join(args), null);
    }

    public static void warn(String msg) {
        write('w', TAG, msg, null);
    }

    public static void warn(String tag, String msg) {
        write('w', tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        write('w', tag, msg, t);
    }

    public static void warn(String tag, Throwable t) {
        write('w', tag, t == null ? null : t.getMessage(), t);
    }

    public static void warn(String tag, Object... args) {
        write('w', tag, join(args), null);
    }

    public static void w(String tag, String msg) {
        write('w', tag, msg, null);
    }

    public static void error(String msg) {
        write('e', TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        write('e', tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        write('e', tag, msg, t);
    }

    public static void error(String tag, Throwable t) {
        write('e', tag, t == null ? null : t.getMessage(), t);
    }

    public static void error(String tag, Object... args) {
        write('e', tag, join(args), null);
    }

    public static void e(String msg) {
        write('e', TAG, msg, null);
    }

    public static void e(String tag, String msg) {
        write('e', tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        write('e', tag, msg, t);
    }

    public static void e(String tag, Throwable t) {
        write('e', tag, t == null ? null : t.getMessage(), t);
    }

    public static void e(String tag, Object... args) {
        write('e', tag, join(args), null);
    }

    public static void logError(String msg) {
        write('e', TAG, msg, null);
    }

    public static void logError(String tag, String msg) {
        write('e', tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        write('e', tag, msg, t);
    }

    public static void logError(String tag, Throwable t) {
        write('e', tag, t == null ? null : t.getMessage(), t);
    }

    public static void logError(String tag, Object... args) {
        write('e', tag, join(args), null);
    }

    public static void printError(String tag, Object... args) {
        write('e', tag, join(args), null);
    }

    public static void errorMsg(String msg) {
        write('e', TAG, msg, null);
    }

    private static String join(Object... args) {
        if (args == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (o instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) o));
            } else {
                sb.append(o);
            }
        }
        return sb.toString();
    }

    private static void write(char lv, String tag, String msg, Throwable t) {
        if (!debug) {
            return;
        }
        int priority = lv == 'e' ? Log.ERROR : lv == 'w' ? Log.WARN : lv == 'i' ? Log.INFO : Log.DEBUG;
        if (priority < level) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, formatTag(tag), text);
        LogListener l = listener;
        if (l != null) {
            l.onLog(String.valueOf(lv), tag, msg, t);
        }
    }
}
