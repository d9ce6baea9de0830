package com.bytedance.sdk.component.request2;

/** What a stream handler gets for one call: the method name and the caller's access level. */
public class StreamContext {
    /** Told about the stream's end; nothing is required of it. */
    public interface Callback {
    }

    public final String name;
    public final AccessLevel accessLevel;
    final Callback callback;

    StreamContext(String name, AccessLevel accessLevel, Callback callback) {
        this.name = name;
        this.accessLevel = accessLevel;
        this.callback = callback;
    }
}
