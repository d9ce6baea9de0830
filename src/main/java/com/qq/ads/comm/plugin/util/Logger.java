package com.qq.ads.comm.plugin.util;

import android.util.Log;

import java.util.Arrays;

/**
 * The SDK's log. Each call takes either (message, args...) or (tag, message, args...): a second
 * String argument makes the first one the tag. Arguments fill %-placeholders of the message;
 * a Throwable as last argument is logged with its stack trace.
 */
public final class Logger {
    public static final String TAG = "Logger2";
    private static volatile int level = Log.DEBUG;

    private Logger() {
    }

    public static void setLevel(int minLevel) {
        level = minLevel;
    }

    static void print(int priority, String first, Object... rest) {
        if (priority < level) {
            return;
        }
        String tag = TAG;
        String message = first;
        Object[] args = rest == null ? new Object[0] : rest;
        if (args.length > 0 && args[0] instanceof String) {
            tag = first == null ? TAG : first;
            message = (String) args[0];
            args = Arrays.copyOfRange(args, 1, args.length);
        }
        Throwable error = null;
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            error = (Throwable) args[args.length - 1];
            args = Arrays.copyOf(args, args.length - 1);
        }
        String text = format(message, args);
        if (error != null) {
            text = text + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, tag, text);
    }

    static String format(String message, Object... args) {
        if (message == null) {
            message = "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message + ' ' + Arrays.toString(args);
        }
    }

    public static void d(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void debug(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void debugFormat(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void debugTagged(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void debugError(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void debugException(String first, Object... rest) {
        print(Log.DEBUG, first, rest);
    }

    public static void trace(String first, Object... rest) {
        print(Log.VERBOSE, first, rest);
    }

    public static void log(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void logFormat(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void logFormatted(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void logMessage(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void logWithTag(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void logWithPrefix(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    /** Also receives the line that logWithCallback writes. */
    public interface Callback {
        void onLog(String line);
    }

    /** A Callback as the last argument gets the line as well (a null one is left out). */
    public static void logWithCallback(String first, Object... rest) {
        if (rest != null && rest.length > 0 && (rest[rest.length - 1] == null || rest[rest.length - 1] instanceof Callback)) {
            Callback callback = (Callback) rest[rest.length - 1];
            rest = Arrays.copyOf(rest, rest.length - 1);
            if (callback != null) {
                boolean tagged = rest.length > 0 && rest[0] instanceof String;
                callback.onLog(tagged ? format((String) rest[0], Arrays.copyOfRange(rest, 1, rest.length)) : format(first, rest));
            }
        }
        print(Log.INFO, first, rest);
    }

    public static void tagged(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void formatWithTag(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void the(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void info(String first, Object... rest) {
        print(Log.INFO, first, rest);
    }

    public static void warn(String first, Object... rest) {
        print(Log.WARN, first, rest);
    }

    public static void error(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logError(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logErrorWithTag(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logException(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void logThrowable(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    public static void tagError(String first, Object... rest) {
        print(Log.ERROR, first, rest);
    }

    /** Short text of a request or any object for the log. */
    public static String describe(Object target) {
        return target == null ? "null" : target.getClass().getSimpleName() + '{' + target + '}';
    }

    public static String execute(Object request) {
        return describe(request);
    }
}
