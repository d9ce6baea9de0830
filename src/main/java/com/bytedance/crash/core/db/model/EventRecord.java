package com.bytedance.crash.core.db.model;

/** One stored crash event: its id and when it happened. */
public class EventRecord {
    public String id;
    public long time;

    public EventRecord(String id, long time) {
        this.id = id;
        this.time = time;
    }
}
