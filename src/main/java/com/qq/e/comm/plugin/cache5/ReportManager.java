package com.qq.e.comm.plugin.cache5;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's telemetry: each report becomes one record (report id, target, up to two values and
 * extra pairs), is queued, and is sent in batches as one JSON body by POST to the report URL of
 * the remote config. A batch that can't be sent goes back to the queue, which keeps at most
 * {@link #MAX_QUEUED} records (the oldest are dropped).
 */
public class ReportManager {
    /** Config key of the report URL. */
    public static final String CONFIG_REPORT_URL = "reportUrl";
    /** Config key of the batch size. */
    public static final String CONFIG_BATCH_SIZE = "reportBatch";
    static final int DEFAULT_BATCH_SIZE = 20;
    static final int MAX_QUEUED = 500;
    static final String KEY_VALUE1 = "v1";
    static final String KEY_VALUE2 = "v2";
    static final String KEY_EVENTS = "events";

    private static final List<JSONObject> queue = new ArrayList<JSONObject>();
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    private ReportManager() {
    }

    public static void report(int id, ReportTarget target) {
        add(build(id, target, null, null, null), false);
    }

    public static void report(int id, ReportTarget target, Integer value) {
        add(build(id, target, value, null, null), false);
    }

    public static void report(int id, ReportTarget target, Integer value, ReportParams params) {
        add(build(id, target, value, null, params), false);
    }

    public static void report(int id, ReportTarget target, Integer value1, Integer value2, ReportParams params) {
        add(build(id, target, value1, value2, params), false);
    }

    /** A count-only report: the id, and up to two values and extras. */
    public static void report(int id) {
        report(id, null);
    }

    public static void report(int id, int value) {
        report(id, null, value);
    }

    public static void report(int id, int value1, int value2) {
        report(id, null, value1, value2, null);
    }

    public static void report(int id, int value1, int value2, ReportParams params) {
        report(id, null, value1, value2, params);
    }

    public static void report(BaseParams record) {
        add(record, false);
    }

    public static void reportEvent(int id, ReportTarget target) {
        report(id, target);
    }

    public static void reportEvent(int id, ReportTarget target, Integer value) {
        report(id, target, value);
    }

    public static void reportEvent(int id, ReportTarget target, Integer value, ReportParams params) {
        report(id, target, value, params);
    }

    public static void reportEvent(int id, ReportTarget target, Integer value1, Integer value2, ReportParams params) {
        report(id, target, value1, value2, params);
    }

    public static void reportEvent(BaseParams record) {
        add(record, false);
    }

    public static void reportEvent(BaseParams record, boolean immediate) {
        add(record, immediate);
    }

    public static void reportEventWithParams(int id, ReportTarget target, Integer value, ReportParams params) {
        report(id, target, value, params);
    }

    public static void reportError(int id, ReportTarget target, Integer value) {
        report(id, target, value);
    }

    public static void reportError(int id, ReportTarget target, Integer value, ReportParams params) {
        report(id, target, value, params);
    }

    public static void reportError(int id, ReportTarget target, Integer value1, Integer value2, ReportParams params) {
        report(id, target, value1, value2, params);
    }

    public static void reportValue(int id, ReportTarget target, Integer value) {
        report(id, target, value);
    }

    public static void reportValue(int id, ReportTarget target, Integer value, ReportParams params) {
        report(id, target, value, params);
    }

    public static void reportWithValue(int id, ReportTarget target, Integer value) {
        report(id, target, value);
    }

    public static void reportWithParams(int id, ReportTarget target, Integer value, ReportParams params) {
        report(id, target, value, params);
    }

    public static void reportWithParams(int id, ReportTarget target, Integer value1, Integer value2, ReportParams params) {
        report(id, target, value1, value2, params);
    }

    public static void reportWithDetail(int id, ReportTarget target, Integer value1, Integer value2, ReportParams params) {
        report(id, target, value1, value2, params);
    }

    public static void reportExtra(int id, ReportTarget target, Integer value, ReportParams params) {
        report(id, target, value, params);
    }

    public static void reportFailure(int id, ReportTarget target, Integer value, ReportParams params) {
        report(id, target, value, params);
    }

    public static void reportResult(int id, ReportTarget target, Integer value1, Integer value2, ReportParams params) {
        report(id, target, value1, value2, params);
    }

    public static void reportStatus(int id, ReportTarget target, Integer value) {
        report(id, target, value);
    }

    public static void submit(int id, ReportTarget target) {
        report(id, target);
    }

    public static void submit(int id, ReportTarget target, Integer value1, Integer value2, ReportParams params) {
        report(id, target, value1, value2, params);
    }

    public static void submit(BaseParams record) {
        add(record, false);
    }

    public static void send(BaseParams record) {
        add(record, true);
    }

    public static void reportStat(BaseParams record) {
        add(record, false);
    }

    public static void reportTimed(BaseParams record) {
        add(record, false);
    }

    /** Sends the record with whatever is queued right away. */
    public static void reportNow(int id, ReportTarget target, Integer value) {
        add(build(id, target, value, null, null), true);
    }

    public static void reportImmediately(int id, ReportTarget target, Integer value) {
        add(build(id, target, value, null, null), true);
    }

    static EventRecord build(int id, ReportTarget target, Integer value1, Integer value2, ReportParams params) {
        EventRecord record = new EventRecord(id);
        record.setTarget(target);
        record.put(KEY_VALUE1, value1);
        record.put(KEY_VALUE2, value2);
        record.setParams(params);
        return record;
    }

    private static void add(BaseParams record, boolean immediate) {
        if (record == null) {
            return;
        }
        FilterRegistry.appendFilterIds(record);
        int size;
        synchronized (queue) {
            queue.add(record.toJson());
            while (queue.size() > MAX_QUEUED) {
                queue.remove(0);
            }
            size = queue.size();
        }
        Logger.debug("ReportManager", "queued report %d (%d waiting)", record.getReportId(), size);
        if (immediate || size >= batchSize()) {
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    flush();
                }
            });
        }
    }

    /** Queues a record's JSON as it was stored (cache5.ReportSender). */
    static void queue(JSONObject json) {
        if (json == null) {
            return;
        }
        synchronized (queue) {
            queue.add(json);
            while (queue.size() > MAX_QUEUED) {
                queue.remove(0);
            }
        }
    }

    private static int batchSize() {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        int size = store == null ? DEFAULT_BATCH_SIZE : store.getInt(CONFIG_BATCH_SIZE, DEFAULT_BATCH_SIZE);
        return size > 0 ? size : DEFAULT_BATCH_SIZE;
    }

    /**
     * Sends everything queued in one body. Returns true when the server answered 2xx; without a
     * report URL, or on failure, the records stay queued.
     */
    public static boolean flush() {
        ConfigStore store = PluginManager.getInstance().getStateStore();
        String url = store == null ? null : store.getString(CONFIG_REPORT_URL, null);
        List<JSONObject> batch;
        synchronized (queue) {
            if (queue.isEmpty() || TextUtils.isEmpty(url)) {
                return false;
            }
            batch = new ArrayList<JSONObject>(queue);
            queue.clear();
        }
        JSONObject body = new JSONObject();
        try {
            body.put(KEY_EVENTS, new JSONArray(batch));
            if (post(url, body.toString())) {
                return true;
            }
        } catch (Exception e) {
            Logger.error("ReportManager", "report batch failed", e);
        }
        synchronized (queue) {
            queue.addAll(0, batch);
            while (queue.size() > MAX_QUEUED) {
                queue.remove(0);
            }
        }
        return false;
    }

    private static boolean post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } finally {
            connection.disconnect();
        }
    }
}
