package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.request.ReportSender;

import java.util.HashMap;

/**
 * Reports how the client was loaded and how the plugin update went.
 */
public class LoadEventReporter {
    /** Timings of one client start, in ms. */
    public static class Record {
        public long initTime;
        public long loadTime;
        public long totalTime;
    }

    /** The client start: where the client came from (ClientLoader's load source) and timings. */
    public static void report(Context context, int loadSource, Record record) {
        HashMap<String, String> params = new HashMap<>();
        params.put("evt", "client_load");
        params.put("source", String.valueOf(loadSource));
        params.put("initTime", String.valueOf(record.initTime));
        params.put("loadTime", String.valueOf(record.loadTime));
        params.put("totalTime", String.valueOf(record.totalTime));
        ReportSender.reportWithDefaults(params, context);
    }

    /** One step of the plugin update: its stage, result code and version. */
    public static void report(Context context, int stage, int code, String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("evt", "plugin_update");
        params.put("stage", String.valueOf(stage));
        params.put("code", String.valueOf(code));
        params.put("version", version);
        ReportSender.reportWithDefaults(params, context);
    }

    public static void reportVersion(Context context, String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("evt", "plugin_version");
        params.put("version", version);
        ReportSender.reportWithDefaults(params, context);
    }
}
