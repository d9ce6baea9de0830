package com.bytedance.sdk.component.loader.dedup;

/** Outcome of handing an upload result to a store or queue: whether it was taken, and a note. */
public class ChainResult {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setHandled(boolean handled) {
        this.success = handled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
