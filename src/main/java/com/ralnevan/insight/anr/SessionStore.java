package com.ralnevan.insight.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.ralnevan.insight.InsightCore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's running processes at the time of a report, with how long the monitor has watched.
 */
public final class SessionStore {
    private static final SessionStore INSTANCE = new SessionStore();
    private static volatile long startUptime = -1;

    private SessionStore() {
    }

    public static SessionStore get() {
        return INSTANCE;
    }

    /** Starts the watch. */
    public static void init(SessionStore store) {
        if (startUptime < 0) {
            startUptime = SystemClock.uptimeMillis();
        }
    }

    public static JSONArray collect(long uptimeMillis) {
        JSONArray array = new JSONArray();
        try {
            ActivityManager manager = (ActivityManager) InsightCore.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes == null) {
                return array;
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                JSONObject item = new JSONObject();
                item.put("pid", process.pid);
                item.put("process_name", process.processName);
                item.put("importance", process.importance);
                item.put("watched_ms", startUptime < 0 ? 0 : uptimeMillis - startUptime);
                array.put(item);
            }
        } catch (Throwable ignored) {
        }
        return array;
    }
}
