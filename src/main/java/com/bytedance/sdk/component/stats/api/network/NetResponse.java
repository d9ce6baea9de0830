package com.bytedance.sdk.component.stats.api.network;

import java.util.Map;

/** The answer to a {@link NetworkExecutor} request. */
public interface NetResponse {
    boolean isSuccess();

    String getMessage();

    int getCode();

    String getBody();

    Map<String, String> getHeaders();
}
