package com.qq.e.comm.plugin.cache5;

/** A stored event report (from an EventRecord): its id and JSON content; no time is kept. */
class ReportRecord implements Record {
    private final int eventId;
    private final String content;

    ReportRecord(int eventId, String content) {
        this.eventId = eventId;
        this.content = content;
    }

    @Override
    public int getId() {
        return eventId;
    }

    @Override
    public long getTimestamp() {
        return -1;
    }

    @Override
    public String getContent() {
        return content;
    }
}
