package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.request.ReportSender;

import java.util.HashMap;

/**
 * Reports whether the plugin archive gave the client (source 0) or the built-in one was used.
 */
public class LoadResultReporter {
    public static void report(Context context, int loadSource, String pluginName, int attempts) {
        HashMap<String, String> params = new HashMap<>();
        params.put("evt", "plugin_load");
        params.put("source", String.valueOf(loadSource));
        params.put("plugin", pluginName);
        params.put("attempts", String.valueOf(attempts));
        ReportSender.reportWithDefaults(params, context);
    }
}
