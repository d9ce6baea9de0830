/*
 * Makes connections to one host and port skip any proxy, and hands every other URI to the selector
 * that was the default before this one. The proxy server installs it once it knows its bound port.
 */
package com.bykv.vk.openvk.component.video.proxy;

import com.common.decrypt_string;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

class LocalProxySelector extends ProxySelector {
    private static final List<Proxy> NO_PROXY_LIST;
    /**
     * This is captured when the constructor runs, before install calls setDefault, so it holds the
     * earlier default rather than this instance, and delegating to it cannot recurse.
     */
    private final ProxySelector defaultSelector = ProxySelector.getDefault();
    private final String host;
    private final int port;

    static {
        NO_PROXY_LIST = Collections.singletonList(Proxy.NO_PROXY);
    }

    private LocalProxySelector(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{31313, 4, 3, 24, 113, 50, 48, 63, 118, 37, 113, 51, 52, 113, 63, 36, 61, 61}));
        } else {
            // The host is compared ignoring case, but the port must match exactly; a URI with no
            // explicit port reports -1 and always falls through to the earlier default.
            return this.host.equalsIgnoreCase(uri.getHost()) && this.port == uri.getPort() ? NO_PROXY_LIST : this.defaultSelector.select(uri);
        }
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException failure) {
        this.defaultSelector.connectFailed(uri, address, failure);
    }

    static void install(String host, int port) {
        ProxySelector.setDefault(new LocalProxySelector(host, port));
    }
}
