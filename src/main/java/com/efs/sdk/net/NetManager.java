package com.efs.sdk.net;

/**
 * Entry of the network capture: holds the switches that say which parts of the app's HTTP traffic
 * are recorded.
 */
public final class NetManager {
    private static final NetConfigManager netConfigManager = new NetConfigManager();

    private NetManager() {
    }

    public static NetConfigManager getNetConfigManager() {
        return netConfigManager;
    }

    /** Capture switches: request and response headers and bodies, all on unless set off. */
    public static final class NetConfigManager {
        public volatile boolean requestHeaderCollect = true;
        public volatile boolean requestBodyCollect = true;
        public volatile boolean responseHeaderCollect = true;
        public volatile boolean responseBodyCollect = true;

        public boolean getNetRequestHeaderCollectState() {
            return requestHeaderCollect;
        }

        public boolean getNetRequestBodyCollectState() {
            return requestBodyCollect;
        }

        public boolean getNetResponseHeaderCollectState() {
            return responseHeaderCollect;
        }

        public boolean getNetResponseBodyCollectState() {
            return responseBodyCollect;
        }
    }
}
