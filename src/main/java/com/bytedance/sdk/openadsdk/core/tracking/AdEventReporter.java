package com.bytedance.sdk.openadsdk.core.tracking;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.PlayerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad event log: every event an ad's screens, clicks, deep links and players record goes
 * through {@link #onEvent} as one JSON event (tag, label, the ad's signature, value, ext_value,
 * extra, time) to the sink the network layer sets; events recorded before a sink is set wait (at
 * most {@link #MAX_PENDING}) and go to the sink once it is set.
 */
public final class AdEventReporter {
    /** Receives the ad events. */
    public interface Sink {
        void onAdEvent(JSONObject event);
    }

    static final int MAX_PENDING = 200;
    private static final List<JSONObject> pending = new ArrayList<>();
    private static Sink sink;
    /** How many events the ad's web pages have recorded. */
    public static volatile int webEventCount;

    private AdEventReporter() {
    }

    public static void setSink(Sink newSink) {
        List<JSONObject> waiting;
        synchronized (pending) {
            sink = newSink;
            if (newSink == null) {
                return;
            }
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (JSONObject event : waiting) {
            newSink.onAdEvent(event);
        }
    }

    /** The one event builder: the ad's tag and label with its extra data; no event without a label. */
    public static void onEvent(AdModel ad, String tag, String label, JSONObject extra) {
        onEvent(ad, tag, label, 0, 0, extra);
    }

    private static void onEvent(AdModel ad, String tag, String label, long value, long extValue, JSONObject extra) {
        if (label == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("tag", tag);
            event.put("label", label);
            event.put("value", value);
            event.put("ext_value", extValue);
            if (ad != null) {
                event.put("signature", ad.getSignature());
            }
            if (extra != null) {
                event.put("extra", extra);
            }
            event.put("timestamp", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        Sink target;
        synchronized (pending) {
            target = sink;
            if (target == null) {
                if (pending.size() >= MAX_PENDING) {
                    pending.remove(0);
                }
                pending.add(event);
                return;
            }
        }
        target.onAdEvent(event);
    }

    private static JSONObject toJson(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    private static JSONObject with(JSONObject extra, String key, Object value) {
        JSONObject json = extra != null ? extra : new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static void report(AdModel ad, String label, JSONObject extra) {
        onEvent(ad, null, label, extra);
    }

    public static void report(AdModel ad, String tag, String label) {
        onEvent(ad, tag, label, null);
    }

    public static void report(AdModel ad, String tag, String label, JSONObject extra) {
        onEvent(ad, tag, label, extra);
    }

    public static void report(AdModel ad, String tag, String label, Map<String, Object> extra) {
        onEvent(ad, tag, label, toJson(extra));
    }

    public static void report(AdModel ad, String tag, String label, int value, int extValue) {
        onEvent(ad, tag, label, value, extValue, null);
    }

    public static void reportEvent(AdModel ad, String tag, String label) {
        onEvent(ad, tag, label, null);
    }

    public static void reportEvent(AdModel ad, String tag, String label, JSONObject extra) {
        onEvent(ad, tag, label, extra);
    }

    public static void reportEvent(AdModel ad, String tag, String label, Map<String, Object> extra) {
        onEvent(ad, tag, label, toJson(extra));
    }

    /** The label with the parameters its callback fills in (a failing callback leaves the rest out). */
    public static void reportEvent(AdModel ad, String tag, String label, com.bytedance.sdk.openadsdk.ln.json.JsonCallback params) {
        JSONObject extra = new JSONObject();
        if (params != null) {
            try {
                params.fillParams(extra);
            } catch (JSONException ignored) {
            }
        }
        onEvent(ad, tag, label, extra);
    }

    /**
     * A touch event (click, show, ...) of the ad: its label, the touch it came from, the slot's tag,
     * the caller's data, the event's type (value; -1: none) and whether the ad was muted (ext_value).
     */
    public static void reportEvent(String label, AdModel ad, PlayerConfig touch, String tag, boolean reportNow,
                                   Map<String, Object> extra, int type, boolean muted) {
        JSONObject json = with(toJson(extra), "touch", touch == null ? null : touch.toJson());
        onEvent(ad, tag, label, type, muted ? 1 : 0, with(json, "report_now", reportNow));
    }

    /** The label with a value (a URL or a scheme) in its extra. */
    public static void reportEvent(AdModel ad, String tag, String label, String value) {
        onEvent(ad, tag, label, with(null, "value", value));
    }

    public static void reportEvent(AdModel ad, String tag, String label, int value, int extValue, JSONObject extra) {
        onEvent(ad, tag, label, value, extValue, extra);
    }

    /** The ad's show, begun at showTime, ended (as reportDuration). */
    public static void reportEvent(long showTime, AdModel ad) {
        reportDuration(showTime, ad);
    }

    public static void reportEventMap(AdModel ad, String tag, String label, Map<String, Object> extra) {
        onEvent(ad, tag, label, toJson(extra));
    }

    public static void reportEventWithExtra(AdModel ad, String tag, String label, JSONObject extra) {
        onEvent(ad, tag, label, extra);
    }

    public static void reportEventExtra(AdModel ad, String tag, String label, JSONObject extra) {
        onEvent(ad, tag, label, extra);
    }

    public static void reportEventTime(AdModel ad, String tag, String label, long time) {
        onEvent(ad, tag, label, time, 0, null);
    }

    public static void reportDuration(AdModel ad, String label, long duration, JSONObject extra) {
        onEvent(ad, null, label, duration, 0, extra);
    }

    /** The ad's show, begun at showTime (ms; 0: not shown), ended: how long it lasted (ms). */
    public static void reportDuration(long showTime, AdModel ad) {
        onEvent(ad, null, "show_duration", showTime > 0 ? System.currentTimeMillis() - showTime : 0, 0, null);
    }

    /** The ad was skipped after viewTime ms. */
    public static void reportSkip(long viewTime, AdModel ad) {
        onEvent(ad, null, "skip", viewTime, 0, null);
    }

    public static void reportShow(AdModel ad, String codeId, Map<String, Object> extra, Double ecpm) {
        JSONObject json = with(toJson(extra), "code_id", codeId);
        onEvent(ad, null, "show", 0, 0, ecpm == null ? json : with(json, "ecpm", ecpm));
    }

    public static void reportError(AdModel ad, String label, int code, String message) {
        onEvent(ad, null, label, code, 0, with(null, "error_message", message));
    }

    public static void reportTime(AdModel ad, String label, long time) {
        onEvent(ad, null, label, time, 0, null);
    }

    public static void reportTag(AdModel ad, String tag) {
        onEvent(ad, tag, "show", null);
    }

    public static void reportStatus(AdModel ad, String tag, int status) {
        onEvent(ad, tag, "status", status, 0, null);
    }

    public static void reportOpen(AdModel ad, String tag, String buttonText, JSONObject extra) {
        onEvent(ad, tag, "open", 0, 0, with(extra, "button_text", buttonText));
    }

    public static void reportLabel(AdModel ad, String tag, String label) {
        onEvent(ad, tag, label, null);
    }

    public static void reportAdLoaded(AdModel ad, String typeName, long startTime) {
        onEvent(ad, typeName, "load_ad_duration", System.currentTimeMillis() - startTime, 0, null);
    }

    public static void reportLoadTime(AdModel ad, String tag, long loadStart) {
        onEvent(ad, tag, "load_duration", System.currentTimeMillis() - loadStart, 0, null);
    }

    public static void reportStats(Context context, AdModel ad, String url, String label, JSONObject stats) {
        onEvent(ad, null, label, 0, 0, with(stats, "url", url));
    }

    public static void sendEvent(AdModel ad, String tag, String label) {
        onEvent(ad, tag, label, null);
    }

    public static void sendEvent(AdModel ad, String tag, String label, JSONObject extra) {
        onEvent(ad, tag, label, extra);
    }

    public static void sendEventWithData(AdModel ad, String tag, String label, JSONObject data) {
        onEvent(ad, tag, label, data);
    }

    public static void sendEventWithExtra(AdModel ad, String tag, String label, Map<String, Object> extra) {
        onEvent(ad, tag, label, toJson(extra));
    }

    public static void sendEventWithValue(AdModel ad, String tag, String label, String value) {
        onEvent(ad, tag, label, with(null, "value", value));
    }

    public static void sendTagEvent(AdModel ad, String tag, String label) {
        onEvent(ad, tag, label, null);
    }

    public static void sendLabelEvent(AdModel ad, String tag, String label, JSONObject extra) {
        onEvent(ad, tag, label, extra);
    }

    public static void sendResultEvent(AdModel ad, String tag, String label) {
        onEvent(ad, tag, label, null);
    }

    public static void sendStatsEvent(AdModel ad, String tag, String label, String value) {
        onEvent(ad, tag, label, with(null, "value", value));
    }

    public static void sendJsonEvent(AdModel ad, String tag, String label, JSONObject extra, JSONObject data) {
        onEvent(ad, tag, label, data == null ? extra : with(extra, "data", data));
    }

    public static void sendMapEvent(AdModel ad, String label, Map<String, Object> extra, JSONObject data) {
        JSONObject json = toJson(extra);
        onEvent(ad, null, label, data == null ? json : with(json, "data", data));
    }

    public static void sendLaunchResult(AdModel ad, String tag, int type, int step, int code, String sdkVersion) {
        JSONObject json = with(null, "type", type);
        with(json, "step", step);
        with(json, "sdk_version", sdkVersion);
        onEvent(ad, tag, "launch_result", code, 0, json);
    }

    public static void sendLiveEvent(AdModel ad, String tag, int isClick, int clickArea, int eventType, boolean fromLive) {
        JSONObject json = with(null, "click_area", clickArea);
        with(json, "from_live", fromLive);
        onEvent(ad, tag, isClick == 1 ? "click" : "show", eventType, 0, json);
    }
}
