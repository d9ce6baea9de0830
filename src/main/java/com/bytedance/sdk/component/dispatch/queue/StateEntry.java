package com.bytedance.sdk.component.dispatch.queue;

import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;

import org.json.JSONObject;

/** A queued change of the dispatcher's state (its code) with the reason given for it. */
public class StateEntry extends TaskRecord {
    private int code;
    private String message;

    public StateEntry() {
        super(null, (JSONObject) null);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
