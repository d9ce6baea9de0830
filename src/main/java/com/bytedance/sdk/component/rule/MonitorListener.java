package com.bytedance.sdk.component.rule;

import org.json.JSONObject;

/** The template monitor's settings, which a debug template hands in: nothing in the tree reads them, so they are not kept. */
public interface MonitorListener {
    final class Config {
        private Config() {
        }

        public static void update(JSONObject config) {
        }
    }
}
