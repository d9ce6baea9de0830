package com.qq.e.comm.plugin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A plain socket server for the SDK's downloaders: their header names are hidden strings, so it
 * reads none and answers every request with the whole file.
 */
public final class PlainFileServer implements Closeable {
    private final ServerSocket server;
    /** Requests answered with the file's bytes, that is all but HEAD. */
    public final AtomicInteger gets = new AtomicInteger();

    /** contentType may be null, which sends no Content-Type header. */
    public PlainFileServer(final byte[] body, final String contentType) throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    boolean head = in.readLine().startsWith("HEAD");
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        // headers are not needed
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                            + (contentType == null ? "" : "\r\nContent-Type: " + contentType)
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    if (!head) {
                        gets.incrementAndGet();
                        out.write(body);
                    }
                    out.flush();
                } catch (Exception e) {
                    // closed
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
