/*
 * Abstract base for a request that carries a URL, an int type and a DownloadCallback. Subclasses
 * turn an HttpResponse into T through parseResponse and supply headers through getHeaders, and
 * deliver hands the result to the callback when one is set.
 */
package com.vivo.mobilead.network;

import com.common.decrypt_string;

import java.net.HttpURLConnection;
import java.util.Map;

public abstract class ApiRequest<T> extends BaseRequest {
    private final String url;
    private final int type;
    /**
     * volatile so that a flag set on one thread is seen by a thread running the request.
     */
    private volatile boolean cancelled = false;
    private volatile boolean done = false;
    protected DownloadCallback listener;

    public ApiRequest(int type, String url, DownloadCallback listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    public void deliver(T data) {
        if (listener != null) listener.onResult(data);
    }

    public String getUrl() {
        return this.url;
    }

    protected boolean isCancelled() {
        return this.cancelled;
    }

    protected boolean isDone() {
        return this.done;
    }

    public int getType() {
        return type;
    }

    protected void setDone(boolean done) {
        this.done = done;
    }

    protected void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public abstract T parseResponse(HttpResponse response) throws RequestException;

    /**
     * No-op hook called with the open connection; subclasses override it to inspect or adjust the
     * connection.
     */
    public void onConnected(HttpURLConnection connection) {
    }

    public abstract Map<String, String> getHeaders();

    public String getEndpoint() {
        // Returns a fixed decoded string unless a subclass overrides it.
        return decrypt_string.decrypt(new int[]{16112, 165, 164, 182, 221, 200});
    }
}
