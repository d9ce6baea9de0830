package com.ralnevan.insight.nativecrash;

import android.content.Context;
import android.util.Log;

import com.ralnevan.insight.file.FileUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Reads one native crash folder that the native library left: its crash log, and the report
 * built from it on an earlier try.
 */
public final class NativeCrashReader {
    private static final String LOG_NAME = "crash.log";
    private static final String REPORT_NAME = "report.json";
    private static final String UPLOADED_NAME = "uploaded";
    private static final long EXPIRY_MS = 7L * 24 * 60 * 60 * 1000;
    private static volatile int failCount;

    private final Context context;
    private File dir;
    private String log;

    public NativeCrashReader(Context context) {
        this.context = context;
    }

    /** How many crash folders could not be deleted. */
    public static int getFailCount() {
        return failCount;
    }

    public void load(File crashDir) {
        dir = crashDir;
        log = null;
    }

    public JSONObject readCached() {
        try {
            return new JSONObject(FileUtils.readText(new File(dir, REPORT_NAME), "\n"));
        } catch (Throwable e) {
            return null;
        }
    }

    public void printDebug() {
        Log.d("Insight", "native crash " + dir + " " + context.getPackageName());
    }

    public boolean hasCrashFile() {
        return new File(dir, LOG_NAME).exists();
    }

    public boolean isComplete() {
        return new File(dir, LOG_NAME).length() > 0;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - new File(dir, LOG_NAME).lastModified() > EXPIRY_MS;
    }

    public void parse() {
        try {
            log = FileUtils.readText(new File(dir, LOG_NAME), "\n");
        } catch (Throwable e) {
            log = null;
        }
    }

    /** The report of the crash, also kept in the folder for a later try. */
    public JSONObject buildJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("data", log);
            json.put("crash_time", new File(dir, LOG_NAME).lastModified());
            FileUtils.writeJson(new File(dir, REPORT_NAME), json);
        } catch (Throwable ignored) {
        }
        return json;
    }

    public boolean delete() {
        boolean deleted = FileUtils.deleteFile(dir);
        if (!deleted) {
            failCount++;
        }
        return deleted;
    }

    public void markUploaded() {
        try {
            new File(dir, UPLOADED_NAME).createNewFile();
        } catch (Throwable ignored) {
        }
    }
}
