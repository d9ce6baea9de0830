package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

/**
 * The app's receiver of the plugin loader's events (name and values), handed to LightApp.init;
 * the tree names none of the loader's events, so LightApp tells it nothing.
 */
public interface DataReporter {
    void report(String event, HashMap<String, String> values);
}
