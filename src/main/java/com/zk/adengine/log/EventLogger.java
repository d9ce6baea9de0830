package com.zk.adengine.log;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

/**
 * The ad container's event record: each event (load, pause, resume, clicks, actions, release) is
 * written to the device log as one JSON line with the ad's ids, its folder and the event's values.
 */
public class EventLogger {
    private static final String TAG = "ZkAdEvent";
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void record(Context context, String event, String path, String page, String adId, String userId,
                       int sourceType, long duration, String value, String name, String extra, Map extras) {
        try {
            JSONObject json = new JSONObject();
            json.put("event", event);
            json.put("path", path);
            json.put("page", page);
            json.put("adId", adId);
            json.put("userId", userId);
            json.put("sourceType", sourceType);
            if (duration >= 0) {
                json.put("duration", duration);
            }
            json.put("value", value);
            json.put("name", name);
            json.put("extra", extra);
            if (extras != null) {
                json.put("extras", new JSONObject(extras));
            }
            Log.i(TAG, json.toString());
        } catch (Throwable t) {
            Log.w(TAG, "event not recorded: " + event, t);
        }
    }
}
