package com.bytedance.sdk.component.rule;

import org.json.JSONObject;

/** The template monitor's settings, which a debug template hands in. */
public interface MonitorListener {
    final class Config {
        private static volatile JSONObject current;

        private Config() {
        }

        public static void update(JSONObject config) {
            current = config;
        }
    }
}
