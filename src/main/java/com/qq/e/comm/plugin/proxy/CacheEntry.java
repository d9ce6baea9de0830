package com.qq.e.comm.plugin.proxy;

import java.io.IOException;
import java.net.Socket;

/**
 * One proxied video URL: its cache file and the task that answers the player's requests from it
 * while the download fills it.
 */
class CacheEntry {
    private final ProxyCacheTask task;

    CacheEntry(String url, int code) throws ProxyException {
        this.task = new ProxyCacheTask(new CacheFile(url), url);
    }

    /** Answers one request of the player on its socket. */
    void serve(ResponseHeader header, Socket socket) throws IOException, ProxyException {
        task.respond(header, socket);
    }

    /** Remembers that the download under this tag failed, so waiting reads stop. */
    void markFailed(String tag) {
        task.markFailed(tag);
    }
}
