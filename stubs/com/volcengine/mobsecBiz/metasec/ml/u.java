package com.volcengine.mobsecBiz.metasec.ml;

import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the security library's start settings (outside code, not in the tree): the SDK
 * key, app id, licence string and collection level, built with u_2. The values are only kept.
 */
public class u {
    final String sdkKey;
    final String appId;
    final String license;
    final int level;
    final PglITokenObserver observer;
    final Map<String, String> extras;
    final String deviceId;
    final int mode;

    u(u_2 builder) {
        this.sdkKey = builder.sdkKey;
        this.appId = builder.appId;
        this.license = builder.license;
        this.level = builder.level;
        this.observer = builder.observer;
        this.extras = builder.extras;
        this.deviceId = builder.deviceId;
        this.mode = builder.mode;
    }

    public static class u_2 {
        private final String sdkKey;
        private final String appId;
        private final String license;
        private final int level;
        private PglITokenObserver observer;
        private final Map<String, String> extras = new HashMap<>();
        private String deviceId;
        private int mode;

        public u_2(String sdkKey, String appId, String license, int level) {
            this.sdkKey = sdkKey;
            this.appId = appId;
            this.license = license;
            this.level = level;
        }

        public u_2 u(PglITokenObserver observer) {
            this.observer = observer;
            return this;
        }

        public u_2 u(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public u_2 u(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public u_2 u(int mode) {
            this.mode = mode;
            return this;
        }

        public com.volcengine.mobsecBiz.metasec.ml.u u() {
            return new com.volcengine.mobsecBiz.metasec.ml.u(this);
        }
    }
}
