package com.qq.e.comm.plugin.proxy;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Checks that the local proxy still accepts connections, and answers its own ping requests. */
class ProxyChecker {
    static final String PING = "__proxy_ping__";
    private final String host;
    private final int port;

    ProxyChecker(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The request is the checker's own ping. */
    boolean matches(String url) {
        return url != null && url.contains(PING);
    }

    void respond(Socket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    /** True when a connection to the proxy opens within the timeout, in up to the given tries. */
    boolean isAvailable(int tries, int timeoutMillis) {
        for (int i = 0; i < tries; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), timeoutMillis);
                OutputStream out = socket.getOutputStream();
                out.write(("GET /" + PING + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                return true;
            } catch (IOException e) {
                // try again
            }
        }
        return false;
    }
}
