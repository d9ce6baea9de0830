package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.vivo.unionsdk.cache.DebugLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log: Logcat, with a tag prefix naming the side that logs, and a copy in the debug
 * log file while DEBUG is on (a debuggable app).
 */
public class LOG {
    public enum LopPrefix {
        SDK,
        SDKTOAPK
    }

    public static final SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    public static boolean DEBUG = false;
    private static String sPrefix = LopPrefix.SDK.name();

    public static void init(LopPrefix prefix) {
        sPrefix = prefix.name();
    }

    public static void setLog(Context context) {
        DEBUG = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (DEBUG) {
            DebugLogger.initLogThread();
        }
    }

    private static String tag(String tag) {
        return sPrefix + "-" + tag;
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag(tag), String.valueOf(msg), tr);
        if (DEBUG) {
            DebugLogger.logVerbose(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag(tag), String.valueOf(msg), tr);
        if (DEBUG) {
            DebugLogger.logInfo(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
        if (DEBUG) {
            DebugLogger.logWarning(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
        if (DEBUG) {
            DebugLogger.logError(tag, msg, tr);
        }
    }

    /** One line of the debug log file. */
    public static String formatLog(String level, String tag, String msg, Throwable throwable) {
        StringBuilder line = new StringBuilder();
        line.append(sDateFormat.format(new Date())).append(' ').append(level).append('/').append(tag(tag)).append(": ").append(msg).append('\n');
        if (throwable != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            line.append(trace).append('\n');
        }
        return line.toString();
    }
}
