package com.ralnevan.insight.entity;

import android.content.Context;
import android.os.Build;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.session.DeviceId;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The header of a report: app, device, process and session values. It is filled in steps and
 * released when the report is complete; a header that was never released is incomplete.
 */
public final class Header {
    private static final String RELEASED_KEY = "header_complete";
    private static final AtomicInteger created = new AtomicInteger();
    private static final AtomicInteger released = new AtomicInteger();

    private final Context context;
    private final JSONObject json = new JSONObject();

    private Header(Context context) {
        this.context = context;
        created.incrementAndGet();
    }

    public static Header create(Context context) {
        return new Header(context);
    }

    /** The header of a report made at the given time (an earlier crash). */
    public static Header create(long time) {
        Header header = new Header(InsightCore.getContext());
        header.fillCommon();
        header.put("crash_time", time);
        return header;
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    public void fillCommon() {
        put("identifier", InsightCore.getConfig().getIdentifier());
        put("package", context.getPackageName());
        put("app_version", InsightCore.getVersion());
        put("os", "Android");
        put("os_version", Build.VERSION.RELEASE);
        put("sdk_int", Build.VERSION.SDK_INT);
        put("device_model", Build.MODEL);
        put("device_brand", Build.BRAND);
        put("process_name", SystemInfoCollector.getProcessName(context));
    }

    public void fillSession() {
        put("launch_id", InsightCore.getLaunchId());
        put("session_id", InsightCore.getSessionStore().getSessionId());
        put("device_id", DeviceId.getDeviceId(context));
    }

    public void fillExtras() {
        put("sdk_version", InsightCore.getConfig().getVersion());
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }

    boolean isReleased() {
        return json.optBoolean(RELEASED_KEY);
    }

    /** Drops empty values. */
    public static void sanitize(Header header) {
        if (header == null) {
            return;
        }
        Iterator<String> keys = header.json.keys();
        while (keys.hasNext()) {
            Object value = header.json.opt(keys.next());
            if (value == null || JSONObject.NULL.equals(value) || "".equals(value)) {
                keys.remove();
            }
        }
    }

    public static void release(Header header) {
        if (header != null) {
            header.put(RELEASED_KEY, true);
            released.incrementAndGet();
        }
    }

    public static boolean isIncomplete(JSONObject header) {
        return header == null || !header.optBoolean(RELEASED_KEY);
    }

    /** Headers made in this process. */
    public static int primaryStatus() {
        return created.get();
    }

    /** Headers released in this process. */
    public static int secondaryStatus() {
        return released.get();
    }

    /** The device id is known. */
    public static boolean queryFlag() {
        return DeviceId.getDeviceId(InsightCore.getContext()) != null;
    }

    /** This is the main process. */
    public static boolean queryMode() {
        return SystemInfoCollector.isMainProcess(InsightCore.getContext());
    }
}
