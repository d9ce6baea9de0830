package com.bytedance.sdk.component.net.core.adapter.urlconnection;

import com.bytedance.sdk.component.http.SdkRequest;
import com.bytedance.sdk.component.net.core.NetCall;
import com.bytedance.sdk.component.net.core.NetResponse;
import com.bytedance.sdk.component.net.http.HttpClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

/** One SDK request sent over HttpURLConnection. */
public class UrlConnectionCall implements NetCall {
    final SdkRequest request;
    final UrlConnectionClient client;

    UrlConnectionCall(SdkRequest request, UrlConnectionClient client) {
        this.request = request;
        this.client = client;
    }

    @Override
    public NetResponse execute() throws IOException {
        client.dispatcher.addRunningSync(this);
        try {
            return getResponse();
        } finally {
            client.dispatcher.finishSyncCall(this);
        }
    }

    @Override
    public void enqueue(Callback callback) {
        client.dispatcher.enqueueAsync(new AsyncCall(callback));
    }

    /** Sends the request and waits for the status line and headers; the body is read from the response. */
    NetResponse getResponse() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.url().toURL().openConnection();
        connection.setConnectTimeout(client.getConnectTimeout());
        connection.setReadTimeout(client.getReadTimeout());
        connection.setRequestMethod(request.method() == null ? "GET" : request.method());
        Map<String, List<String>> headers = request.headers();
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
        }
        okhttp3.RequestBody body = HttpClient.convertBody(request.requestBody());
        if (body != null) {
            connection.setDoOutput(true);
            if (connection.getRequestProperty("Content-Type") == null && body.contentType() != null) {
                connection.setRequestProperty("Content-Type", body.contentType().toString());
            }
            BufferedSink sink = Okio.buffer(Okio.sink(connection.getOutputStream()));
            body.writeTo(sink);
            sink.close();
        }
        // Throws when the server can't be reached or doesn't answer in time.
        connection.getResponseCode();
        UrlConnectionResponse response = new UrlConnectionResponse(connection, request);
        response.contentLength = connection.getContentLengthLong();
        return response;
    }

    /** The call as its dispatcher runs it; it runs only once the dispatcher has given it a slot. */
    class AsyncCall implements Runnable {
        private final Callback callback;
        private volatile boolean running;

        AsyncCall(Callback callback) {
            this.callback = callback;
        }

        void markRunning() {
            running = true;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            NetResponse response = null;
            try {
                response = getResponse();
                callback.onResponse(UrlConnectionCall.this, response);
            } catch (IOException e) {
                if (response == null) {
                    callback.onFailure(UrlConnectionCall.this, e);
                } else {
                    // The callback failed on a response it was given: the call itself succeeded.
                    response.close();
                }
            } finally {
                client.dispatcher.finishAsyncCall(this);
            }
        }
    }
}
