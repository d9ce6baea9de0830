package com.bytedance.sdk.component.x.db.store;

/** A tracking URL waiting to be sent: its id, URL, whether to add a random marker, attempts left. */
public class StoredEvent {
    private final String tag;
    private final String type;
    private final boolean local;
    private int priority;

    public StoredEvent(String tag, String type, boolean local, int priority) {
        this.tag = tag;
        this.type = type;
        this.local = local;
        this.priority = priority;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public boolean isLocal() {
        return local;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
