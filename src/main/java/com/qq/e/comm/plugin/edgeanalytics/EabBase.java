package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.edgeanalytics.cache.AnalyticsCache;

/** The host side of the scripts: each result they hand in is kept in the engine's cache. */
public class EabBase implements IEAB {
    private final AnalyticsCache engine;

    public EabBase(AnalyticsCache engine) {
        this.engine = engine;
    }

    /** Keeps the result (a JSON text) for the app, made for the given key (sign); returns it. */
    @Override
    public String oc(String appId, String key, String cmd) {
        if (engine != null) {
            engine.put(appId, key, cmd);
        }
        return cmd;
    }
}
