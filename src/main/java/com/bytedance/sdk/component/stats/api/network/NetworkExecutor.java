package com.bytedance.sdk.component.stats.api.network;

import com.bytedance.sdk.component.download.file.HttpRequest;

/** Makes the HTTP requests of the event log. */
public interface NetworkExecutor {
    HttpRequest newHttpRequest();
}
