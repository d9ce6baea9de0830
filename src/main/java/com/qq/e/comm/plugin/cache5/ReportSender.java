package com.qq.e.comm.plugin.cache5;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects stored records and hands them to ReportManager's queue; an immediate sender has the
 * queue sent right away.
 */
class ReportSender {
    private final List<Record> records = new ArrayList<Record>();
    private boolean immediate;

    void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    synchronized void addRecord(Record record) {
        if (record != null) {
            records.add(record);
        }
    }

    /** Queues every collected record (its JSON content), then sends when immediate. */
    synchronized void send() {
        for (Record record : records) {
            try {
                ReportManager.queue(new JSONObject(record.getContent()));
            } catch (JSONException | NullPointerException e) {
                // a record without JSON content is dropped
            }
        }
        records.clear();
        if (immediate) {
            ReportManager.flush();
        }
    }
}
