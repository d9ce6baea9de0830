package com.qq.e.comm.plugin.proxy;

/** The address the local video proxy listens on, kept once it has started. */
final class AdConfig {
    static volatile String proxyAddress;

    private AdConfig() {
    }

    static void setProxyAddress(String host, int port) {
        proxyAddress = host + ":" + port;
    }
}
