package com.ralnevan.insight.runtime;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.file.SystemInfoCollector;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This process's record of what it did last (library loads, trace dumps), kept in a properties
 * file in the process folder, so that a crash report can carry it.
 */
public final class CrashFiles {
    private static final String RECORD_NAME = "records.properties";
    private static final Map<String, String> records = new HashMap<>();

    private CrashFiles() {
    }

    /** A file of the process's records, as it stands at the given time. */
    public static final class FileInfo {
        public final String path;
        public final long time;

        FileInfo(String path, long time) {
            this.path = path;
            this.time = time;
        }
    }

    public static void record(String key, String value) {
        synchronized (records) {
            records.put(key, value);
            records.put(key + ".time", String.valueOf(System.currentTimeMillis()));
            FileUtils.writeProperties(getFile(System.currentTimeMillis()), records);
        }
    }

    public static File getFile(long time) {
        File dir = AppDirs.ensureProcessDir(InsightCore.getContext());
        dir.mkdirs();
        return new File(dir, RECORD_NAME);
    }

    /** The record files of the app's processes, by process name. */
    public static Map<String, FileInfo> collectFiles(long time, String key) {
        Map<String, FileInfo> files = new HashMap<>();
        files.put(SystemInfoCollector.getProcessName(InsightCore.getContext()), new FileInfo(InsightCore.getProcessPath(), time));
        return files;
    }

    /** The records of this process. */
    public static org.json.JSONObject snapshot() {
        synchronized (records) {
            return new org.json.JSONObject(records);
        }
    }

    /** The time stored with a record of this process, or null. */
    static String queryTime(String key) {
        synchronized (records) {
            return records.get(key + ".time");
        }
    }
}
