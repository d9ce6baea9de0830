package com.qq.e.comm.plugin.signal.tracker;

import android.content.Context;
import android.content.res.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the screen the view is shown on (density, orientation) to the listener's signals. */
public class ListenerHandler {
    private final Context context;
    private final MonitorListener listener;

    public ListenerHandler(Context context, MonitorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    JSONObject handle() throws JSONException {
        JSONObject json = listener.collect();
        Configuration config = context.getResources().getConfiguration();
        json.put("density", context.getResources().getDisplayMetrics().density);
        json.put("orientation", config.orientation);
        return json;
    }
}
