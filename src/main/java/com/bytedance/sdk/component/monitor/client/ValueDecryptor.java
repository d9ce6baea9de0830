package com.bytedance.sdk.component.monitor.client;

/** A value the client reports with each request, and where it came from. */
public interface ValueDecryptor {
    String getValue();

    ValueSource getSource();
}
