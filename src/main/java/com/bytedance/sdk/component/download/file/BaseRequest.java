/*
 * Holds the shared state of an outgoing request: the client that will run it, a target URL, a
 * header map, an extras map, a random request id and a flag for body decoding. Subclasses fill
 * this state through the setters. Inside execute they copy the stored headers into a request
 * builder with one of the two applyHeaders overloads, both of which skip headers with empty names.
 */
package com.bytedance.sdk.component.download.file;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.HttpResponse;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.Request;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class BaseRequest {
    protected HttpClient client;
    protected String requestId;

    /**
     * Created once in the constructor and never reassigned; addHeader and addHeaders write into
     * it, so a later value for the same name replaces the earlier one.
     */
    protected final Map<String, String> headers;

    private Map<String, Object> extras;
    protected String url;

    /**
     * Read by subclasses when they build a response; it stays false unless setDecodeBody changes
     * it.
     */
    protected boolean decodeBody = false;

    public BaseRequest(HttpClient httpClient) {
        requestId = null;
        headers = new HashMap<>();
        url = null;
        client = httpClient;
        // Each instance starts with its own random UUID, which setRequestId can replace before
        // execute tags the request with it.
        setRequestId(UUID.randomUUID().toString());
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * A null map is ignored, and entries are merged into the existing headers rather than
     * replacing the whole map.
     */
    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                this.headers.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * Entries with a null or empty name are dropped, and a null value is replaced by a fixed
     * string from decrypt_string, so the builder is never given null.
     */
    protected void applyHeaders(Request.Builder builder) {
        if (builder == null) {
            return;
        }

        if (headers.size() > 0) {
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            Iterator<Map.Entry<String, String>> i = entries.iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> header = i.next();
                String key = header.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = header.getValue();
                if (value == null) {
                    value = decrypt_string.decrypt(new int[]{63850});
                }
                builder.addHeader(key, value);
            }
        }
    }

    /**
     * Filters names the same way as the other overload, but a null value becomes an empty string.
     */
    protected void applyHeaders(com.bytedance.sdk.component.http.SdkRequest.Builder builder) {
        if (builder == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (!TextUtils.isEmpty(header.getKey())) {
                builder.addHeader(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
    }

    public void setDecodeBody(boolean decodeBody) {
        this.decodeBody = decodeBody;
    }

    public abstract HttpResponse execute();

}
