package com.volcengine.mobsecBiz.metasec.ml;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the security library's per-key client (outside code, not in the tree). The
 * library's licence check can't be passed here, so the client signs nothing: it keeps the device
 * id and token it is given and returns no signed headers.
 */
public class f {
    private final String sdkKey;
    private String deviceId;
    private String token;

    f(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public void f(String deviceId) {
        this.deviceId = deviceId;
    }

    public void u(String token) {
        this.token = token;
    }

    /** No licence, no signature: an empty header map. */
    public Map<String, String> u(String sdkKey, byte[] body) {
        return new HashMap<>();
    }
}
