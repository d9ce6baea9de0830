package com.bytedance.sdk.component.request2;

/** A failed bridge call with the code sent back to the page. */
public class BridgeException extends Exception {
    public final int code;

    public BridgeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
