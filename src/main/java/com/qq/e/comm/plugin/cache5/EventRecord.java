package com.qq.e.comm.plugin.cache5;

import com.qq.e.comm.plugin.event.EventDetail;
import com.qq.e.comm.plugin.event.EventExtParams;

/** An event report: its id plus result, status and code values. */
public class EventRecord extends BaseParams {
    static final String TYPE = "event";

    public EventRecord(int eventId) {
        super(eventId);
    }

    @Override
    protected String getReportType() {
        return TYPE;
    }

    @Override
    public EventRecord setTarget(ReportTarget target) {
        super.setTarget(target);
        return this;
    }

    @Override
    public EventRecord setParams(ReportParams params) {
        super.setParams(params);
        return this;
    }

    public EventRecord setResult(int result) {
        put("result", result);
        return this;
    }

    public EventRecord setStatus(int status) {
        put("status", status);
        return this;
    }

    public EventRecord setCode(int code) {
        put("code", code);
        return this;
    }

    public EventRecord setErrorCode(int code) {
        put("errcode", code);
        return this;
    }

    public EventRecord setStage(int stage) {
        put("stage", stage);
        return this;
    }

    public EventRecord setIndex(int index) {
        put("index", index);
        return this;
    }

    public EventRecord setFlags(int flags) {
        put("flags", flags);
        return this;
    }

    public EventRecord setSpeed(long speed) {
        put("speed", speed);
        return this;
    }

    public EventRecord setThreadCount(int count) {
        put("threads", count);
        return this;
    }

    public EventRecord setPluginType(int type) {
        put("plugin", type);
        return this;
    }

    private EventDetail detail;
    private EventExtParams extParams;

    /** The event's type: its report id. */
    public int getEventType() {
        return getReportId();
    }

    /** The event's step (its stage). */
    public int getSubType() {
        return data.optInt("stage");
    }

    public int getEventCode() {
        return data.optInt("code");
    }

    public EventDetail getDetail() {
        return detail;
    }

    public EventExtParams getExtParams() {
        return extParams;
    }
}
