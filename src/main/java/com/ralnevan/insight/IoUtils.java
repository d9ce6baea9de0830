package com.ralnevan.insight;

import android.content.Context;
import android.util.Log;

import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.runtime.ErrorReporter;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The monitor's small helpers: quiet closing, its own log (kept in memory, written to the log file
 * on flush) and JSON merging.
 */
public final class IoUtils {
    private static final String TAG = "Insight";
    /** Trace lines longer than this are cut, and only the first lines are kept. */
    private static final int MAX_LINE_LENGTH = 1024;
    private static final int MAX_LINES = 500;
    private static final List<String> pending = new ArrayList<>();

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    public static void log(Object message) {
        String text = String.valueOf(message);
        if (InsightCore.isDebug()) {
            Log.i(TAG, text);
        }
        synchronized (pending) {
            pending.add(text);
        }
    }

    public static void log(Throwable error) {
        log(Log.getStackTraceString(error));
    }

    public static void logDebug(String message) {
        if (InsightCore.isDebug()) {
            Log.d(TAG, message);
        }
    }

    public static void logTagged(String tag, String message) {
        log(tag + " " + message);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, "error", error);
        log(error);
    }

    public static void reportError(Throwable error) {
        logError(error);
        ErrorReporter.report(error, TAG);
    }

    /** The file the monitor's own log lines are written to. */
    public static File getLogFile() {
        Context context = InsightCore.getContext();
        return new File(context.getFilesDir(), "insight.log");
    }

    /** Appends the lines logged since the last flush to the log file. */
    public static void flush() {
        List<String> lines;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            lines = new ArrayList<>(pending);
            pending.clear();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(getLogFile(), true);
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (Throwable ignored) {
        } finally {
            closeQuietly(writer);
        }
    }

    /** At most {@link #MAX_LINES} lines, each cut to {@link #MAX_LINE_LENGTH} characters. */
    public static JSONArray truncateLines(JSONArray lines) {
        if (lines == null || lines.length() <= MAX_LINES) {
            JSONArray result = new JSONArray();
            for (int i = 0; lines != null && i < lines.length(); i++) {
                String line = lines.optString(i);
                result.put(line.length() > MAX_LINE_LENGTH ? line.substring(0, MAX_LINE_LENGTH) : line);
            }
            return result;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < MAX_LINES; i++) {
            String line = lines.optString(i);
            result.put(line.length() > MAX_LINE_LENGTH ? line.substring(0, MAX_LINE_LENGTH) : line);
        }
        return result;
    }

    /** Copies every key of source into target, keeping target's own values. */
    public static void mergeJson(JSONObject target, JSONObject source) {
        if (target == null || source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!target.has(key)) {
                try {
                    target.put(key, source.opt(key));
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** True when the array under key holds at least one entry. */
    public static boolean hasContent(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        return array != null && array.length() > 0;
    }

    /** An extracted library is made readable and executable for the loader. */
    public static void markExtracted(String path) {
        File file = new File(path);
        file.setReadable(true, false);
        file.setExecutable(true, false);
    }

    /** Adds the reporter's extra values to the header, which the entity already holds. */
    public static void attach(CrashEntity entity, Header header, JSONObject extra) {
        if (header != null) {
            mergeJson(header.getJson(), extra);
        }
    }
}
