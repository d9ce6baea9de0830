package com.qq.e.comm.plugin.cache5;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.List;

/** The records ReportManager holds in its queue (no report URL is set in the tests, so records stay queued). */
public final class QueuedReports {
    private QueuedReports() {
    }

    /** The newest queued record of the report id. */
    @SuppressWarnings("unchecked")
    public static JSONObject last(int id) throws Exception {
        Field field = ReportManager.class.getDeclaredField("queue");
        field.setAccessible(true);
        List<JSONObject> queue = (List<JSONObject>) field.get(null);
        synchronized (queue) {
            for (int i = queue.size() - 1; i >= 0; i--) {
                if (queue.get(i).optInt("id") == id) {
                    return queue.get(i);
                }
            }
        }
        throw new AssertionError("no report " + id);
    }
}
