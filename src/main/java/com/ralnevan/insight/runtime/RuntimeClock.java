package com.ralnevan.insight.runtime;

import android.os.SystemClock;

import org.json.JSONObject;

/**
 * The clocks at the time a report is made, so that the server can line up its times.
 */
public final class RuntimeClock {
    private RuntimeClock() {
    }

    public static final class Snapshot {
        private Snapshot() {
        }

        public static JSONObject capture() {
            JSONObject json = new JSONObject();
            try {
                json.put("wall_time", System.currentTimeMillis());
                json.put("uptime", SystemClock.uptimeMillis());
                json.put("elapsed_realtime", SystemClock.elapsedRealtime());
            } catch (Throwable ignored) {
            }
            return json;
        }
    }
}
