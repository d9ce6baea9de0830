package com.qq.e.comm.plugin.proxy;

/** Told the address the local video proxy listens on once it has started; nothing in the tree asks it (ProxyServer keeps its own port), so it is not kept. */
final class AdConfig {
    private AdConfig() {
    }

    static void setProxyAddress(String host, int port) {
    }
}
