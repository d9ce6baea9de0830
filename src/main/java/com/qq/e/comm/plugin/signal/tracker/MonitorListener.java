package com.qq.e.comm.plugin.signal.tracker;

import android.view.View;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.device.tracker.AdTracker;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads an ad view's signals for a request type: the tracker's click record and the view's place on screen. */
public class MonitorListener {
    private final View view;
    private final AdData adInfo;
    private final AdTracker tracker;
    private final int type;

    public MonitorListener(View view, AdData adInfo, AdTracker tracker, int type) {
        this.view = view;
        this.adInfo = adInfo;
        this.tracker = tracker;
        this.type = type;
    }

    JSONObject collect() throws JSONException {
        JSONObject json = tracker == null ? new JSONObject() : tracker.getTrackInfo();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        json.put("type", type);
        json.put("x", location[0]).put("y", location[1]);
        json.put("width", view.getWidth()).put("height", view.getHeight());
        json.put("shown", view.isShown() ? 1 : 0);
        if (adInfo != null) {
            json.put("traceId", adInfo.getTraceId());
        }
        return json;
    }
}
