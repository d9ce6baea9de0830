package com.ralnevan.insight.entity;

import android.content.Context;

import com.common.decrypt_string;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.CrashStackUtils;
import com.ralnevan.insight.file.SystemInfoCollector;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * One crash or event report: a JSON body, the header of the app and device, and a section of
 * filter tags that the server groups the reports by.
 */
public class CrashEntity {
    private static final String FILTERS_KEY = "filters";
    private static final String HEADER_KEY = "header";
    // the key CrashUploader.prepareReport checks before it adds the storage stats
    private static final String STORAGE_KEY = decrypt_string.decrypt(new int[]{33331, 64, 71, 92, 65, 82, 84, 86});

    protected JSONObject json;
    private Header header;

    public CrashEntity() {
        this(new JSONObject());
    }

    public CrashEntity(JSONObject json) {
        this.json = json;
    }

    /** A report of a caught throwable at the given time, with its stack and process. */
    public static CrashEntity create(long time, Context context, Throwable throwable) {
        CrashEntity entity = new CrashEntity();
        entity.put("crash_time", time);
        entity.put("data", CrashStackUtils.toStackString(throwable));
        entity.put("process_name", SystemInfoCollector.getProcessName(context));
        return entity;
    }

    public CrashEntity put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
        return this;
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** Adds a value, and puts it only where the key has none yet. */
    public void add(String key, Object value) {
        if (!json.has(key)) {
            put(key, value);
        }
    }

    /** A tag in the filter section. */
    public void addTag(String key, String value) {
        addToMap(json, FILTERS_KEY, key, value);
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
        if (header != null) {
            put(HEADER_KEY, header.getJson());
        }
    }

    /** The body as it is uploaded, its header included. */
    public JSONObject getPayload() {
        if (header != null) {
            put(HEADER_KEY, header.getJson());
        }
        return json;
    }

    /** Adds every value of info that the body doesn't hold yet. */
    public void mergeInfo(JSONObject info) {
        if (info == null) {
            return;
        }
        Iterator<String> keys = info.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            add(key, info.opt(key));
        }
    }

    /** 1 once the header has been released (the report is complete), 0 before. */
    public int getState() {
        return header != null && header.isReleased() ? 1 : 0;
    }

    public static void addToMap(JSONObject json, String section, String key, String value) {
        try {
            JSONObject map = json.optJSONObject(section);
            if (map == null) {
                map = new JSONObject();
                json.put(section, map);
            }
            map.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    public static void putValue(JSONObject json, String section, String key, String value) {
        addToMap(json, section, key, value);
    }

    public static void putAll(JSONObject target, Map<?, ?> values) {
        if (target == null || values == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            try {
                target.put(String.valueOf(entry.getKey()), entry.getValue());
            } catch (Throwable ignored) {
            }
        }
    }

    public static void putStorage(JSONObject json, JSONObject storage) {
        try {
            json.put(STORAGE_KEY, storage);
        } catch (Throwable ignored) {
        }
    }

    /** The process folder of a crashed process still exists. */
    public static boolean queryProcess(String processName) {
        return AppDirs.getFileByName(processName).exists();
    }

    /** The crashed process is this one. */
    public static boolean queryProcessState(String processName) {
        return processName != null && processName.equals(SystemInfoCollector.getProcessName(com.ralnevan.insight.InsightCore.getContext()));
    }

    /** The crashed process left records. */
    public static boolean queryProcessFlag(String processName) {
        File dir = AppDirs.getFileByName(processName);
        String[] names = dir.list();
        return names != null && names.length > 0;
    }

    /** This is the main process. */
    public static boolean primaryFlag(Context context) {
        return SystemInfoCollector.isMainProcess(context);
    }

    /** The app is in the foreground. */
    public static boolean secondaryFlag(Context context) {
        return SystemInfoCollector.isForegroundOrDebug(context);
    }

    /** The app is debuggable. */
    public static boolean tertiaryFlag(Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
