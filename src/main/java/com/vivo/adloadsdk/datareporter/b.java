package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

/**
 * Receives the plugin loader's events (name and values) for the app's own reporting.
 */
public interface b {
    void a(String event, HashMap<String, String> values);
}
