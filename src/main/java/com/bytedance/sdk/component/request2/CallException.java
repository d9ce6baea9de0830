package com.bytedance.sdk.component.request2;

/** A call that the page may not make (code -1: not allowed from this URL). */
public class CallException extends BridgeException {
    public CallException(int code) {
        super(code, "call refused");
    }
}
