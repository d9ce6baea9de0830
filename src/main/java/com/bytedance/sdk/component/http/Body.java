package com.bytedance.sdk.component.http;

/** An extra payload attached to an SDK request, read by the back end that sends it. */
public class Body {
    /** Asks the back end to skip cached responses. */
    public boolean noCache;
}
